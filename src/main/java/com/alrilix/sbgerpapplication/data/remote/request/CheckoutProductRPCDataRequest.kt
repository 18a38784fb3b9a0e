/*
 * Pairs a jsonrpc string with a CheckoutProductDataRequest carried as params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class CheckoutProductRPCDataRequest (
    val jsonrpc: String,
    val params: CheckoutProductDataRequest
)
