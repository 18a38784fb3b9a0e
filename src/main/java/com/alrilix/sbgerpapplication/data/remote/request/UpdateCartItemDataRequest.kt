/*
 * Params body naming a product id, a target quantity and two flags.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class UpdateCartItemDataRequest(
    val prod_id: Int,
    val set_qty: Int,
    val need_prod_info: Boolean,
    val need_so_info: Boolean
)
