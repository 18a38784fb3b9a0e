/*
 * Models a JSON-RPC reply whose result decodes into CurrentInfoDataVO, with id and error alongside
 * it.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.CurrentInfoDataVO
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "jsonrpc" value is stored in message and result in currentInfoData. Absent keys leave their
 * property null.
 */
@JsonClass(generateAdapter = true)
open class CurrentInfoDataResponse(
    @Json(name = "jsonrpc") var message: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var currentInfoData: CurrentInfoDataVO ?= null
)
