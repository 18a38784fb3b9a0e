/*
 * Holds the inner result of a password change reply, which is a message or an error string.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are nullable, so either one may be absent in a given reply.
 */
@JsonClass(generateAdapter = true)
open class ChangePasswordResultResponse(
    @Json(name = "message") var message: String? = null,
    @Json(name = "error") var error: String? = null
)
