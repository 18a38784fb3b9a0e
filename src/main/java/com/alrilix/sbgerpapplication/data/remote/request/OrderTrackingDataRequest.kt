/*
 * Carries a single order number string as order tracking parameters.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class OrderTrackingDataRequest(
    val order_no: String
)
