/*
 * Pairs a jsonrpc string with an AddressIdRequest that holds the partner id.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class AddressRequest(
    val jsonrpc: String,
    val params: AddressIdRequest
)
