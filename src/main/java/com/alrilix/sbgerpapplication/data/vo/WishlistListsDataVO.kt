/*
 * Describes one wishlist entry, with product details and the wishlist id decoded from JSON keys.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The property names differ from the keys they read. productId reads "id", imgUrl reads
 * "image_url_md" and wishlistId reads "wishlist_id". discountPrice is filled from
 * "webclient_list_price_with_currency", and productPrice is filled from
 * "webclient_sale_price_with_currency". Most values are typed Any?.
 */
@JsonClass(generateAdapter = true)
class WishlistListsDataVO (
        @Json(name = "id")
        var productId: Int? = null,

        @Json(name = "name")
        var name: Any? = null,

        @Json(name = "image_url_md")
        var imgUrl: Any? = null,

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

        @Json(name = "product_tmpl_id")
        var product_tmpl_id: Any? = null,

        @Json(name = "wishlist_id")
        var wishlistId: Int? = null
)
