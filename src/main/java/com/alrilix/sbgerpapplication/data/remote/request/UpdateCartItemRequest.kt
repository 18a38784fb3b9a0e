/*
 * Pairs a JSON-RPC version string with the cart-item update params payload.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class UpdateCartItemRequest(
    val jsonrpc: String,
    val params: UpdateCartItemDataRequest
)
