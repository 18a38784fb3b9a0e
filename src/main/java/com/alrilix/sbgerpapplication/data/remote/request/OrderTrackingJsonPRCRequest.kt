/*
 * Wraps OrderTrackingDataRequest params together with a jsonrpc string field.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class OrderTrackingJsonPRCRequest(
    val jsonrpc: String,
    val params: OrderTrackingDataRequest
)
