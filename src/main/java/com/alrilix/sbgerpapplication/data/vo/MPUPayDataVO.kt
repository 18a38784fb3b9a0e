/*
 * Parses a payment start response into a status flag, a message, a method and three URLs.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The payment, success and cancel URLs are kept as plain strings, and each is null when its key is
 * missing from the JSON.
 */
@JsonClass(generateAdapter = true)
class MPUPayDataVO(
    @Json(name = "status")
    var status: Boolean? = null,
    @Json(name = "message")
    var message: String? = null,
    @Json(name = "payment_method")
    var payment_method: String? = null,
    @Json(name = "payment_url")
    var payment_url: String? = null,
    @Json(name = "successful_url")
    var successful_url: String? = null,
    @Json(name = "cancel_url")
    var cancel_url: String? = null
)
