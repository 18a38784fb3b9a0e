/*
 * Wraps a ChangeOfficeAddressDataRequest with a jsonrpc string. Its toString includes the inner
 * text, for example params=ChangeOfficeAddressDataRequest(partner_invoice_id=3).
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ChangeOfficeRPCAddressRequest(
    val jsonrpc: String,
    val params: ChangeOfficeAddressDataRequest
) {
    override fun toString(): String {
        return "ChangeOfficeRPCAddressRequest(jsonrpc=$jsonrpc, params=$params)"
    }
}
