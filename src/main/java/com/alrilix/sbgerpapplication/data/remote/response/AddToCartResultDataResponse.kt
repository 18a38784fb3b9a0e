/*
 * Nested result object of the add-to-cart reply, with a message, the product from key prod and the
 * sale order from key sale_order. Each part is nullable, so a reply may omit any of them.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.SaleOrderResponseDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddToCartResultDataResponse (

    @Json(name = "message")
    var message: String? = null,

    @Json(name = "prod")
    var productData: ProductDataVO? = null,

    @Json(name ="sale_order")
    var sale_order:  SaleOrderResponseDataVO? = null

)
