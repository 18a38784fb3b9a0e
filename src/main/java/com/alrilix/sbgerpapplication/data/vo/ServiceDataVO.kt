/*
 * Describes one service line of a sale order, with its subtotal, its quantity and the product it
 * refers to.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * qty turns a JSON number such as 2 into the Float 2.0, and an absent key leaves it null.
 */
@JsonClass(generateAdapter = true)
class ServiceDataVO(

    @Json(name = "subtotal")
    var subtotal: Any? = null,

    @Json(name = "qty")
    var qty: Float? = null,

    @Json(name = "product")
    var product: ServiceProductDataVO? = null
)
