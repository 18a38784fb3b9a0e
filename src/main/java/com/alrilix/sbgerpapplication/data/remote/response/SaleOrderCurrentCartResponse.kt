/*
 * Parses the JSON-RPC reply for the current sale order cart, with Moshi generating the adapter.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.SaleOrderCurrentCartResultDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Error and result are both nullable, so callers see null for whichever key the server omits.
 */
@JsonClass(generateAdapter = true)
open class SaleOrderCurrentCartResponse(
    @Json(name = "jsonrpc")
    var jsonrpc: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var result: SaleOrderCurrentCartResultDataVO? = null
)
