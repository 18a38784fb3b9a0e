/*
 * Parses an error response body into a numeric code, a message and a nested data object.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON "code" value goes into the userId property, and "data" is parsed with
 * LoginErrorDataVO's adapter.
 */
@JsonClass(generateAdapter = true)
class ErrorDataVO(
    @Json(name = "code")
    var userId: Int? = null,
    @Json(name = "message")
    var message: String? = null,
    @Json(name = "data")
    var data: LoginErrorDataVO? = null
)
