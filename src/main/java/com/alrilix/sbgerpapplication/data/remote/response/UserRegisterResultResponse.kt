/*
 * Holds the inner registration result: a nullable status flag, a message, and the "user" object
 * read into userResult.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.RegisteredUserDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * status is a nullable Boolean, so a missing flag reads as null rather than false.
 */
@JsonClass(generateAdapter = true)
class UserRegisterResultResponse(
        @Json(name = "status") var status: Boolean?= null,
        @Json(name = "message") var message: String?= null,
        @Json(name = "user") var userResult: RegisteredUserDataVO?=null
) {
}
