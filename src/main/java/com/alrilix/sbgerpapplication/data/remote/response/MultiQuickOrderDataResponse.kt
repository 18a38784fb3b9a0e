/*
 * Outer JSON-RPC envelope for a multi quick order call, whose result nests a
 * MultiQuickOrderResultDataResponse.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The quick order items sit one level down, in multiQuickResult.
 */
@JsonClass(generateAdapter = true)
class MultiQuickOrderDataResponse(
    @Json(name = "jsonrpc") var jsonrpc: String? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var multiQuickResult: MultiQuickOrderResultDataResponse? = null
)
