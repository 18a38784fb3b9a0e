/*
 * Moshi model for a response that carries only an optional message string.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class MessageResultDataVO(
    @Json(name = "message")
    var message: String? = null,
)
