/*
 * Cart payload with a product id, a quantity to set, and the need_prod_info and need_so_info
 * flags.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class AddToCartDataRequest(
    val prod_id: Int,
    val set_qty: Int,
    val need_prod_info: Boolean,
    val need_so_info: Boolean
)
