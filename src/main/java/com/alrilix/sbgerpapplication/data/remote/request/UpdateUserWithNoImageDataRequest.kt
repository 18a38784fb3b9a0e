/*
 * Profile payload matching UpdateUserDataRequest field for field, minus img_string; state, city
 * and township are integer ids.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class UpdateUserWithNoImageDataRequest(
    val name: String,
    val email: String,
    val phone: String,
    val webclient_company: String,
    val function: String,
    val street: String,
    val state_id: Int,
    val city_id: Int,
    val township_id: Int,
    val zip: String
)
