/*
 * Parses the product details JSON-RPC reply through an adapter that Moshi generates.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDetailsResultDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The jsonrpc key is stored in message and result in productDetailsResult; any absent key leaves
 * its field null.
 */
@JsonClass(generateAdapter = true)
open class ProductDetailsDataResponse(
    @Json(name = "jsonrpc")
    var message: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var productDetailsResult: ProductDetailsResultDataVO? = null
)
