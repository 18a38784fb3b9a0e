/*
 * Moshi model for one row of an order list, holding id, name, total, cart quantity, invoice
 * status, state and display state.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is typed; the other fields are Any?, so a JSON number such as amount_total comes back as
 * Double.
 */
@JsonClass(generateAdapter = true)
open class MyOrderListsDataVO(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: Any? = null,
    @Json(name = "amount_total")
    var amount_total: Any? = null,
    @Json(name = "cart_quantity")
    var cart_quantity: Any? = null,
    @Json(name = "invoice_status")
    var invoice_status: Any? = null,
    @Json(name = "state")
    var state: Any? = null,
    @Json(name = "display_state")
    var display_state: Any? = null,
)
