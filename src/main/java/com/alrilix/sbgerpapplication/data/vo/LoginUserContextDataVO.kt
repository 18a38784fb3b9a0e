/*
 * Parses the user context object, keeping only its language value.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginUserContextDataVO(
    @Json(name = "lang")
    var lang: String? = null
)
