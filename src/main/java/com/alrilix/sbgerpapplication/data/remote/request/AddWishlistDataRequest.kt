/*
 * Holds the product template id that AddWishlistRPCDataRequest sends as its params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class AddWishlistDataRequest(
    val product_tmpl_id: Int
) {
    override fun toString(): String {
        return "AddWishlistDataRequest(product_tmpl_id=$product_tmpl_id)"
    }
}
