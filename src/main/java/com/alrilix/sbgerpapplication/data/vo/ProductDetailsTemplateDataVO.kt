/*
 * Describes the product template inside the detail response, carrying its name, code, image,
 * brand, public categories, discount flag, prices, lead times, description and unit fields.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ProductDetailsTemplateDataVO (
    @Json(name = "id")
    var productTemplateId: Int? = null,

    @Json(name = "name")
    var name: Any? = null,

    @Json(name = "default_code")
    var default_code: Any? = null,

    @Json(name = "image_url_md")
    var imgUrl: Any? = null,

    @Json(name = "brand_id")
    var productManufacture : ProductCategoryDataVO? = null,

    @Json(name = "public_categ_ids")
    var productCategoryLists: List<ProductCategoryDataVO>? = null,

    @Json(name = "has_discount")
    var hasDiscount: Boolean? = null,

    @Json(name = "discount_description")
    var discount_description: Any? = null,

    @Json(name = "webclient_list_price_with_currency")
    var discountPrice: Any? = null,

    @Json(name = "webclient_sale_price_with_currency")
    var productPrice: Any? = null,

    @Json(name = "sale_delay")
    var sale_delay: Any? = null,

    @Json(name = "seller_lead_time")
    var seller_lead_time: Any? = null,

    @Json(name = "website_description")
    var productDescription: Any? = null,

    @Json(name = "uom_qty_per_product")
    var uomQty: Any? = null,

    @Json(name = "name_mm")
    var name_mm: Any? = null,

    @Json(name = "uom")
    var uom: Any? = null,
)
