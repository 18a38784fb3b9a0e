/*
 * Models a JSON-RPC reply whose result decodes into KBZPayDataVO, with id and error alongside it.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.KBZPayDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "result" key is read into kbzPayDataResult. Every field defaults to null when its key is
 * absent.
 */
@JsonClass(generateAdapter = true)
open class KBZPayDataResponse(
    @Json(name = "jsonrpc") var jsonrpc: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var kbzPayDataResult: KBZPayDataVO ?= null
)
