/*
 * Holds a contact's name, email, phone and message for a support request.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class OnlineCustomerSupportDataRequest(
    val first_name: String,
    val last_name: String,
    val email: String,
    val phone: String,
    val message: String,
)
