/*
 * Callback contract that passes a payment acquirer response record and its integer position to the
 * implementer in one call.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.remote.response.PaymentAcquirersResponseDataVO

interface PaymentMethodDelegate {

    fun onTapPaymentMethod(data: PaymentAcquirersResponseDataVO, position : Int)
}
