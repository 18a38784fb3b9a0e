/*
 * Models a JSON-RPC reply whose result decodes into BlogListsResultDataVO, with the request id and
 * an ErrorDataVO error alongside it.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.BlogListsResultDataVO
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Here the "jsonrpc" key maps to a property of the same name. Any missing key stays null.
 */
@JsonClass(generateAdapter = true)
open class BlogListsDataResponse(
    @Json(name = "jsonrpc") var jsonrpc: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var blogListsResult: BlogListsResultDataVO? = null
)
