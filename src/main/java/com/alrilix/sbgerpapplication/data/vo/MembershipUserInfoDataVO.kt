/*
 * Current user's membership standing as decoded by Moshi, covering name, login, purchase total,
 * points, level, tier name and percent.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key login is exposed as email, and every field is Any?, so numeric values arrive as
 * Double and callers must convert them.
 */
@JsonClass(generateAdapter = true)
open class MembershipUserInfoDataVO(
    @Json(name = "name")
    var name: Any? = null,
    @Json(name = "login")
    var email: Any? = null,
    @Json(name = "total_purchased_amount")
    var total_purchased_amount: Any? = null,
    @Json(name = "total_points")
    var total_points: Any? = null,
    @Json(name = "membership_level")
    var membership_level: Any? = null,
    @Json(name = "membership_name")
    var membership_name: Any? = null,
    @Json(name = "percent")
    var percent: Any? = null,
)
