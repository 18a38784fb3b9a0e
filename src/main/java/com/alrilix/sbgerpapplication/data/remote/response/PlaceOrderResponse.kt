/*
 * Reads the JSON-RPC envelope of an order placement reply; Moshi fills jsonrpc, id, error and
 * result, and leaves any absent key null.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class PlaceOrderResponse(

    @Json(name = "jsonrpc")
    var jsonrpc: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var result: BaseResponse? = null
)
