/*
 * Models a JSON-RPC login reply: the protocol tag, id, error and a LoginDataVO result, plus a
 * top-level name and username.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.LoginDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The name and username values are read from the outer object, not from inside result. The
 * "jsonrpc" value fills message.
 */
@JsonClass(generateAdapter = true)
open class LoginResponse(
    @Json(name = "jsonrpc") var message: String? = null,
    @Json(name = "id") var id: Int ?= null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var loginDataVO: LoginDataVO ?= null,
    @Json(name = "name") var name: String?= null,
    @Json(name = "username") var userName: String?= null
)
