/*
 * New-address fields, with location given as state, city and township ids; only zip may be null.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class AddAddressInfoRequest(
    val name: String,
    val email: String,
    val phone: String,
    val street: String,

    val city_id: Int,
    val township_id: Int,
    val state_id: Int,
    val zip: String?,
    val type: String
)
