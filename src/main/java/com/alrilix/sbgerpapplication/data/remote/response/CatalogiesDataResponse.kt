/*
 * Models a JSON-RPC reply whose result is a CatalogiesResultDataResponse, which in turn wraps the
 * catalogue item list.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Decoding is nested: result goes through the generated adapter of CatalogiesResultDataResponse,
 * and "jsonrpc" fills message.
 */
@JsonClass(generateAdapter = true)
open class CatalogiesDataResponse(
    @Json(name = "jsonrpc") var message: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var catalogResult: CatalogiesResultDataResponse ?= null
)
