/*
 * Decodes a reply made of a message string and a Boolean result.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing result stays null, which is not the same as false.
 */
@JsonClass(generateAdapter = true)
open class BaseResponse(
    @Json(name = "message") var message: String? = null,
    @Json(name = "result") var result: Boolean ?= null
)
