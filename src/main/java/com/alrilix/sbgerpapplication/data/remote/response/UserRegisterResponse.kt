/*
 * Holds the outer JSON-RPC reply to a registration. Its "result" nests a
 * UserRegisterResultResponse with status, message and the user.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Generated Moshi adapter. Absent keys stay null.
 */
@JsonClass(generateAdapter = true)
class UserRegisterResponse (
    @Json(name = "jsonrpc") var jsonRpc: String? = null,

    @Json(name = "id") var id: Int? = null,

    @Json(name = "error") var error: ErrorDataVO? = null,

    @Json(name = "result") var result: UserRegisterResultResponse? = null
)
