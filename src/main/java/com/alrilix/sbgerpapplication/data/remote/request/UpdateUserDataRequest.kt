/*
 * Full user profile payload with integer ids for state, city and township; the no-image variant
 * lacks only img_string.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class UpdateUserDataRequest(
    val name: String,
    val email: String,
    val phone: String,
    val webclient_company: String,
    val function: String,
    val street: String,
    val state_id: Int,
    val city_id: Int,
    val township_id: Int,
    val img_string: String,
    val zip: String
)
