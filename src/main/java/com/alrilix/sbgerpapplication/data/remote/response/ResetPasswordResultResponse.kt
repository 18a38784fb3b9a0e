/*
 * Holds the nested reset outcome; statue and status are separate JSON keys, and each is null when
 * absent.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ResetPasswordResultResponse(
    @Json(name = "statue")
    var statue: Boolean? = null,

    @Json(name = "status")
    var status: Boolean? = null,

    @Json(name = "message")
    var message: String? = null
)
