/*
 * Models a JSON-RPC reply for a password change, whose result is a ChangePasswordResultResponse.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Errors can come back in two places: the top-level ErrorDataVO and the error string inside
 * result. The "jsonrpc" value fills message.
 */
@JsonClass(generateAdapter = true)
open class ChangePasswordResponse(
    @Json(name = "jsonrpc") var message: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var result: ChangePasswordResultResponse ?= null
)
