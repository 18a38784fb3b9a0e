/*
 * Holds a JSON-RPC reply that carries main category data, with either error or mainCategoryResult
 * filled by the server.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.MainCategoriesResultDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The jsonrpc version string is bound to the property named message here, not to one named
 * jsonrpc.
 */
@JsonClass(generateAdapter = true)
class MainCategoryResponse(
    @Json(name = "jsonrpc") var message: String? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var mainCategoryResult: MainCategoriesResultDataVO? = null
)
