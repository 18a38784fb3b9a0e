/*
 * Maps one product entry of a sale order: id, name, image URL, two price values and the discount
 * flag and text.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json

class SaleOrderProductDataVO(

    @Json(name = "id")
    var productId: Int? = null,

    @Json(name = "name")
    var productName: Any? = null,

    @Json(name = "image_url_md")
    var productImg: Any? = null,

    @Json(name = "webclient_list_price_with_currency")
    var discountPrice: Any? = null,

    @Json(name = "webclient_sale_price_with_currency")
    var productPrice: Any? = null,

    @Json(name = "has_discount")
    var hasDiscount: Boolean? = null,

    @Json(name = "discount_description")
    var discount_description: Any? = null
)
