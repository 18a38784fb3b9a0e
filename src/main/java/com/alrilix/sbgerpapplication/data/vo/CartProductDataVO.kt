/*
 * Holds one sale order line as Moshi reads it: id, quantity, unit price, discount, subtotal and a
 * nested product.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class CartProductDataVO(
    var onTapQtyPos: Int? = null,
    @Json(name = "id")
    var saleOrderLineId:Int? = null,
    @Json(name = "qty")
    var saleOrderLineQty:Any? = null,
    @Json(name = "unit_price")
    var saleOrderLineUnitPrice:Any? = null,
    @Json(name = "discount")
    var saleOrderLineDiscount:Any? = null,
    @Json(name = "subtotal")
    var subTotal:Any? = null,
    @Json(name = "product")
    var product : SaleOrderProductDataVO? = null
)
