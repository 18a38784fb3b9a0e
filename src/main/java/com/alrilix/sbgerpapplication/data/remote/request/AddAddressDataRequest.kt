/*
 * Wrapper that nests AddAddressInfoRequest under a data key in the JSON.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class AddAddressDataRequest (
    val data: AddAddressInfoRequest
)
