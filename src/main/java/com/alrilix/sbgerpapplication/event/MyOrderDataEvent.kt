package com.alrilix.sbgerpapplication.event

/**
 * Event holding a mutable optional order id that defaults to null when omitted.
 */
data class MyOrderDataEvent(
        var orderId: Int? = null
)
