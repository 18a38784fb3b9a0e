/*
 * Holds a JSON-RPC reply to a user info update. "jsonrpc" is read into message, and "result" is a
 * messageResponse.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing keys keep their null defaults through the generated adapter.
 */
@JsonClass(generateAdapter = true)
class UpdateUserInfoResponse(
        @Json(name = "jsonrpc") var message: String? = null,

        @Json(name = "id") var id: Int? = null,

        @Json(name = "error") var error: ErrorDataVO? = null,

        @Json(name = "result") var result: messageResponse? = null
) {
}
