/*
 * Flat user account payload holding identity, credentials, company, job function, street and three
 * numeric location ids.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class UserInfoRequest(
    val name: String,
    val login: String,
    val email: String,
    val password: String,
    val webclient_company: String,
    val function: String,
    val street: String,
    val state_id: Int,
    val city_id: Int,
    val township_id: Int,
)
