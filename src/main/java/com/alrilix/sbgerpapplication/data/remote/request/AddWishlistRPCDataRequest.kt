/*
 * Wraps an AddWishlistDataRequest with a jsonrpc string. Its toString includes the inner object's
 * text, for example params=AddWishlistDataRequest(product_tmpl_id=5).
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class AddWishlistRPCDataRequest(
    val jsonrpc: String,
    val params: AddWishlistDataRequest
) {
    override fun toString(): String {
        return "AddWishlistRPCDataRequest(jsonrpc=$jsonrpc, params=$params)"
    }
}
