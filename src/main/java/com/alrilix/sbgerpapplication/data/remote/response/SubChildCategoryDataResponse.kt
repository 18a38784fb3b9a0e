/*
 * Holds a JSON-RPC reply: the "jsonrpc" key goes into message, and "result" into a
 * SubChildCategoriesResultDataVO.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.SubChildCategoriesResultDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time. A missing key leaves its property at the null
 * default.
 */
@JsonClass(generateAdapter = true)
class SubChildCategoryDataResponse(
        @Json(name = "jsonrpc") var message: String? = null,

        @Json(name = "id") var id: Int? = null,

        @Json(name = "error") var error: ErrorDataVO? = null,

        @Json(name = "result") var subChildCategoryResult: SubChildCategoriesResultDataVO? = null
) {

}
