/*
 * Maps a JSON settings object to nullable, mutable properties through a Moshi adapter generated at
 * compile time, so any key missing from the JSON leaves its property null.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The URL and custom-code properties are typed Any?, so Moshi keeps whatever JSON type arrives: a
 * number becomes a Double, an object a Map, an array a List. Callers must check the runtime type.
 * The JSON key "is_use_membership" fills isMember.
 */
@JsonClass(generateAdapter = true)
class DefaultValueDataVO(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "default_sale_delay")
    var default_sale_delay: Int? = null,
    @Json(name = "default_lead_time")
    var default_lead_time: Int? = null,
    @Json(name = "homepage_video_url")
    var homepage_video_url: Any? = null,
    @Json(name = "custom_code_head")
    var custom_code_head: Any? = null,
    @Json(name = "facebook_url")
    var facebook_url: Any? = null,
    @Json(name = "messenger_url")
    var messenger_url: Any? = null,
    @Json(name = "telegram_url")
    var telegram_url: Any? = null,
    @Json(name = "whatsapp_url")
    var whatsapp_url: Any? = null,
    @Json(name = "appstore_url")
    var appstore_url: Any? = null,
    @Json(name = "viber_url")
    var viber_url: Any? = null,
    @Json(name = "playstore_url")
    var playstore_url: Any? = null,
    @Json(name = "is_use_membership")
    var isMember: Boolean? = null
)
