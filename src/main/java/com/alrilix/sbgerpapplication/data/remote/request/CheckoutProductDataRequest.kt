/*
 * Holds the acquirer id as a checkout request field. Its toString prints it, for example
 * CheckoutProductDataRequest(acquirer_id=2).
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class CheckoutProductDataRequest(
    val acquirer_id: Int
) {
    override fun toString(): String {
        return "CheckoutProductDataRequest(acquirer_id=$acquirer_id)"
    }
}
