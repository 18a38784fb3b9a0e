/*
 * Parses a login response into the user id, role flags, a nested user context and the user's
 * names.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON "uid" fills userId, and the "user_context" object is parsed into
 * LoginUserContextDataVO. A missing key leaves the property null.
 */
@JsonClass(generateAdapter = true)
class LoginDataVO(
    @Json(name = "uid")
    var userId: Int? = null,
    @Json(name = "is_system")
    var is_system: Boolean? = null,
    @Json(name = "is_admin")
    var is_admin: Boolean? = null,
    @Json(name = "user_context")
    var userContextDataVO: LoginUserContextDataVO? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "username")
    var username: String? = null
)
