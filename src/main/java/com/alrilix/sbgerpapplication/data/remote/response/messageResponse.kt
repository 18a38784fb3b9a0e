/*
 * Holds a text result with two optional keys, "message" and "msg", and either one may be present.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Shared as the result type by the update responses.
 */
@JsonClass(generateAdapter = true)
class messageResponse (
        @Json(name = "message") var message: String? = null,

        @Json(name = "msg") var msg: String? = null
)
