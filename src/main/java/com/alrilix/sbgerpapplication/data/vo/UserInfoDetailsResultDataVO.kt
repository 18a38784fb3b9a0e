/*
 * Wraps the user profile found under the "usr" key of a response. The value stays null when that
 * key is missing.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserInfoDetailsResultDataVO (
        @Json(name = "usr")
        var result: UserInfoDetailsDataVO? = null
)
