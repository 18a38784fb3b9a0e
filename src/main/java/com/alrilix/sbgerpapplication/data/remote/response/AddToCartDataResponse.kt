/*
 * Moshi model of a JSON-RPC reply whose result is read into AddToCartResultDataResponse. The
 * jsonrpc key is read into the property named message, and result into resultResponse. The
 * property names differ from the keys.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddToCartDataResponse (

    @Json(name = "jsonrpc")
    var message: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var resultResponse: AddToCartResultDataResponse? = null

)
