/*
 * Moshi model for one order's details, holding the order name, state, invoice status, date,
 * amounts, and the invoice and shipping addresses.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Amounts are declared as String, so callers parse them before doing arithmetic; both addresses
 * reuse LastAddressDataVO and stay null when their key is absent.
 */
@JsonClass(generateAdapter = true)
open class MyOrderDetailsDataVO(
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "state")
    var state: String? = null,
    @Json(name = "invoice_status")
    var invoice_status: String? = null,
    @Json(name = "date_order")
    var date_order: String? = null,
    @Json(name = "amount_total")
    var amount_total: String? = null,
    @Json(name = "amount_untaxed")
    var amount_untaxed: String? = null,
    @Json(name = "amount_tax")
    var amount_tax: String? = null,
    @Json(name = "amount_discount")
    var amount_discount: String? = null,
    @Json(name = "has_discount")
    var has_discount: Boolean? = null,
    @Json(name = "invoice_address")
    var invoice_address: LastAddressDataVO? = null,
    @Json(name = "shipping_address")
    var shipping_address: LastAddressDataVO? = null,
)
