/*
 * Pairs a jsonrpc string with cart params. Because params is a var, callers can replace it after
 * construction.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class CartDataRequest(
    val jsonrpc: String,
    var params: AddToCartDataRequest
) {
    override fun toString(): String {
        return "CartDataRequest(jsonrpc=$jsonrpc, params=$params)"
    }
}
