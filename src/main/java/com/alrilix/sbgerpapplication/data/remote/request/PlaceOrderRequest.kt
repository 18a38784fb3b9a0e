/*
 * Wraps AcquirerDataRequest params with a jsonrpc string to form an order placement body.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class PlaceOrderRequest(
    val jsonrpc: String,
    val params: AcquirerDataRequest
)
