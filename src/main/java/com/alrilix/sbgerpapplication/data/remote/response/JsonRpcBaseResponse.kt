/*
 * Decodes only the "jsonrpc" protocol tag of a reply.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing tag leaves jsonrpc null.
 */
@JsonClass(generateAdapter = true)
open class JsonRpcBaseResponse(
    @Json(name = "jsonrpc") var jsonrpc: String? = null
)
