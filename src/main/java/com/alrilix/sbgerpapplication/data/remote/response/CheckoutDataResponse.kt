/*
 * Models a JSON-RPC reply whose result decodes into CheckoutResultDataVO, with id and an
 * ErrorDataVO alongside it.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.CheckoutResultDataVO
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Property names follow the JSON keys, except result, which is read into checkoutResult. Absent
 * keys stay null.
 */
@JsonClass(generateAdapter = true)
open class CheckoutDataResponse (
    @Json(name = "jsonrpc") var jsonrpc: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var checkoutResult: CheckoutResultDataVO ?= null,
)
