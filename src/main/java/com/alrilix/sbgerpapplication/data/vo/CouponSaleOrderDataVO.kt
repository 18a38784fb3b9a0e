/*
 * Holds a sale order's name, its total, untaxed, tax and discount amounts, and a has_discount
 * flag, all decoded by Moshi.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The amounts are typed Any?, so Moshi returns a JSON number as a Double and a JSON string as a
 * String.
 */
@JsonClass(generateAdapter = true)
open class CouponSaleOrderDataVO(
        @Json(name = "name")
        var name:String? = null,
        @Json(name = "amount_total")
        var amount_total:Any? = null,
        @Json(name = "amount_untaxed")
        var amount_untaxed:Any? = null,
        @Json(name = "amount_tax")
        var amount_tax:Any? = null,
        @Json(name = "amount_discount")
        var amount_discount:Any? = null,
        @Json(name = "has_discount")
        var has_discount:Boolean? = null
)
