/*
 * Models a JSON-RPC reply whose result decodes into DefaultValueDataVO, with id and error
 * alongside it.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.DefaultValueDataVO
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "jsonrpc" value is stored in message and result in defaultValueVO. Any absent key leaves its
 * property null.
 */
@JsonClass(generateAdapter = true)
open class DefaultValueDataResponse(
    @Json(name = "jsonrpc") var message: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var defaultValueVO: DefaultValueDataVO ?= null
)
