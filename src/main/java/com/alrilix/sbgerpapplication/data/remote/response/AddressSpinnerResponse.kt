/*
 * Moshi model of a JSON-RPC reply whose result is read into addressResult, and the entries come
 * from its items list. The jsonrpc key is read into the property named message.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddressSpinnerResponse (

    @Json(name = "jsonrpc")
    var message: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var addressResult: AddressSpinnerItemResponse? = null
)
