/*
 * Holds the database name, login and password sent as login parameters.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class LoginInfoRequest(
    val db: String,
    val login: String,
    val password: String,
)
