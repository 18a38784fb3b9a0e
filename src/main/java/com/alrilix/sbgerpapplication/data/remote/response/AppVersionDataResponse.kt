/*
 * Models a JSON-RPC reply whose result decodes into AppVersionResultDataVO, with the request id
 * and an error object alongside it.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.AppVersionResultDataVO
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter. Any key absent from the JSON keeps its null default, and the
 * "jsonrpc" value is stored in message.
 */
@JsonClass(generateAdapter = true)
open class AppVersionDataResponse(
    @Json(name = "jsonrpc") var message: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var appVersionResult: AppVersionResultDataVO ?= null
)
