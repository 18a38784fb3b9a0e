/*
 * Moshi model of a JSON-RPC reply whose result is a plain string. Every field is nullable and
 * defaults to null, so any key missing from the body just leaves that field null.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddAddressResponse (

    @Json(name = "jsonrpc")
    var jsonrpc: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var result: String? = null
)
