/*
 * JSON-RPC envelope for addOfficeAddress: a jsonrpc version string, with the address under params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class AddOfficeAddressRequest(
    val jsonrpc: String,
    val params: AddAddressDataRequest
)
