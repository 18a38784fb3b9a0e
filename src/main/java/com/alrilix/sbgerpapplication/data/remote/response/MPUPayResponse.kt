/*
 * Decodes a JSON-RPC reply to an MPU payment call. Every property defaults to null, so a missing
 * key leaves that property null.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.MPUPayDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Read error before mpuPayDataResult, since a reply normally fills only one of them.
 */
@JsonClass(generateAdapter = true)
class MPUPayResponse(
    @Json(name = "jsonrpc") var jsonrpc: String? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var mpuPayDataResult: MPUPayDataVO? = null
)
