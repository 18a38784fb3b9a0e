/*
 * Wraps a ChangeShippingAddressDataRequest with a jsonrpc string. Its toString uses the same
 * format as the default data-class toString.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ChangeShippingRPCAddressRequest(
    val jsonrpc: String,
    val params: ChangeShippingAddressDataRequest
) {
    override fun toString(): String {
        return "ChangeShippingRPCAddressRequest(jsonrpc=$jsonrpc, params=$params)"
    }
}
