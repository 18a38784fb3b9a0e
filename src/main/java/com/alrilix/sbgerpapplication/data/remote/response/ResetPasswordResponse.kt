/*
 * Parses the password reset JSON-RPC reply; the nested result is read as
 * ResetPasswordResultResponse.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The jsonrpc key is stored in message, not in a field named jsonrpc.
 */
@JsonClass(generateAdapter = true)
open class ResetPasswordResponse(
    @Json(name = "jsonrpc")
    var message: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var result: ResetPasswordResultResponse? = null
)
