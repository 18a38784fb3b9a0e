/*
 * Parses the nested error "data" object, keeping only its name.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginErrorDataVO(
    @Json(name = "name")
    var name: String? = null
)
