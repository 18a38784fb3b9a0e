/*
 * Models a JSON-RPC reply whose result decodes into BrandResultDataVO, with id and error fields.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.BrandResultDataVO
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter. The "jsonrpc" key is read into message, and any absent key keeps
 * its null default.
 */
@JsonClass(generateAdapter = true)
open class BrandDataResponse(
    @Json(name = "jsonrpc") var message: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var brandResult: BrandResultDataVO ?= null
)
