/*
 * Holds the name, login, phone and email of a registered user, each a nullable String read from
 * its JSON key.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class RegisteredUserDataVO (
    @Json(name = "name")
    var userName: String? = null,

    @Json(name = "login")
    var login: String? = null,

    @Json(name = "phone")
    var phone: String? = null,

    @Json(name = "email")
    var email: String? = null
)
