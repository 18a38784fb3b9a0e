/*
 * Holds a JSON-RPC reply with a user's details. The "result" object becomes userInfoDetails, and
 * the protocol version string lands in message.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsResultDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so any missing key parses without failing.
 */
@JsonClass(generateAdapter = true)
class UserInfoDetailsResponse(
        @Json(name = "jsonrpc") var message: String? = null,

        @Json(name = "id") var id: Int? = null,

        @Json(name = "error") var error: ErrorDataVO? = null,

        @Json(name = "result") var userInfoDetails: UserInfoDetailsResultDataVO? = null
) {

}
