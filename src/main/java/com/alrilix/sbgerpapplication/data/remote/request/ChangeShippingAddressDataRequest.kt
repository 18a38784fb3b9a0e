/*
 * Holds the shipping partner id that ChangeShippingRPCAddressRequest sends as its params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ChangeShippingAddressDataRequest(
    val partner_shipping_id: Int
) {
    override fun toString(): String {
        return "ChangeShippingAddressDataRequest(partner_shipping_id=$partner_shipping_id)"
    }
}
