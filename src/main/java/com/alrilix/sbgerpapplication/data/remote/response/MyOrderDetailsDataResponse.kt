/*
 * JSON-RPC envelope for order detail lookups. Its result is a separate wrapper whose sale_order
 * key holds the order details themselves.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MyOrderDetailsDataResponse(
    @Json(name = "jsonrpc") var jsonrpc: String? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var result: MyOrderDetailsResultDataResponse? = null
)
