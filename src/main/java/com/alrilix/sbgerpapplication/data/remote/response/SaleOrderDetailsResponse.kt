/*
 * Parses the sale order details JSON-RPC reply through an adapter that Moshi generates; jsonrpc,
 * id, error and result each default to null when their key is missing.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.SaleOrderDetailsResultDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class SaleOrderDetailsResponse(
    @Json(name = "jsonrpc")
    var jsonrpc: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var result: SaleOrderDetailsResultDataVO? = null
)
