/*
 * Outermost layer, a jsonrpc string plus params, which nests data, which holds the address.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class EditOfficeAddressRequest(
    val jsonrpc : String,
    val params: EditAddressDataRequest
)
