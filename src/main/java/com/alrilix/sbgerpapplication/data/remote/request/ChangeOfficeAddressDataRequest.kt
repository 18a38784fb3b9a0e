/*
 * Holds the invoice partner id that ChangeOfficeRPCAddressRequest sends as its params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ChangeOfficeAddressDataRequest(
    val partner_invoice_id: Int
) {
    override fun toString(): String {
        return "ChangeOfficeAddressDataRequest(partner_invoice_id=$partner_invoice_id)"
    }
}
