/*
 * Describes one variant of a product template, with its own name, image, prices, discount data,
 * lead times, attribute value ids and available quantity.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * productTemplateId is read from the variant's own id key; qtyAvailable is a Double, so a count of
 * 3 arrives as 3.0; productTemplateAttributeValueIDLists is a val and cannot be reassigned after
 * parsing.
 */
@JsonClass(generateAdapter = true)
open class ProductDetailsVariantDataVO (
    @Json(name = "id")
    var productTemplateId: Int? = null,

    @Json(name = "name")
    var name: Any? = null,

    @Json(name = "image_url_md")
    var flashSaleUrl: Any? = null,

    @Json(name = "webclient_list_price_with_currency")
    var discountPrice: Any? = null,

    @Json(name = "webclient_sale_price_with_currency")
    var productPrice: Any? = null,

    @Json(name = "has_discount")
    var hasDiscount: Boolean? = null,

    @Json(name = "discount_description")
    var discount_description: Any? = null,

    @Json(name = "sale_delay")
    var sale_delay: Any? = null,

    @Json(name = "seller_lead_time")
    var seller_lead_time: Any? = null,

    @Json(name ="product_template_attribute_value_ids")
    val productTemplateAttributeValueIDLists : List<Int>? = null,

    @Json(name = "qty_available")
    var qtyAvailable: Double? = null,
)
