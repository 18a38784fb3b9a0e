/*
 * Moshi model of a JSON-RPC reply whose result key is read into messageResult. That field holds a
 * message object, not a plain string.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.MessageResultDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddressDeleteResponse (

    @Json(name = "jsonrpc")
    var jsonrpc: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var messageResult: MessageResultDataVO? = null
)
