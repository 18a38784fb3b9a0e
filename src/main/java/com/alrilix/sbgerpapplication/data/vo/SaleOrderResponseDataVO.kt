/*
 * Decodes the sale order header inside the current cart response: id, order number, state values,
 * totals, discount flag, estimated waiting time and both addresses. Both addresses use
 * LastAddressDataVO.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The money fields are Any?, so a numeric JSON amount becomes a Double and a preformatted string
 * stays a String. Display code has to handle both forms, and a missing key stays null.
 */
@JsonClass(generateAdapter = true)
class SaleOrderResponseDataVO(

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var saleOrderNumber: Any? = null,

    @Json(name = "state")
    var state: Any? = null,

    @Json(name = "invoice_status")
    var invoice_status: Any? = null,

    @Json(name = "display_state")
    var display_state: Any? = null,

    @Json(name = "date_order")
    var date_order: Any? = null,

    @Json(name = "amount_total")
    var amount_total: Any? = null,

    @Json(name = "amount_untaxed")
    var amount_untaxed: Any? = null,

    @Json(name = "amount_tax")
    var amount_tax: Any? = null,

    @Json(name = "amount_discount")
    var amount_discount: Any? = null,

    @Json(name = "has_discount")
    var has_discount: Boolean? = null,

    @Json(name = "invoice_address")
    var invoice_address: LastAddressDataVO? = null,

    @Json(name = "shipping_address")
    var shipping_address: LastAddressDataVO? = null,

    @Json(name = "est_waiting_time")
    var estimateArrivalTime: Any? = null
)
