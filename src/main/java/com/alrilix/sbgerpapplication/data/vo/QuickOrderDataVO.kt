/*
 * Describes one quick-order lookup result: status, keyword, product ids, image, discount flag,
 * prices and server quantity.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class QuickOrderDataVO(

    var isAdded: Boolean = false,

    @Json(name = "status")
    var status: Boolean? = null,

    @Json(name = "keyword")
    var keyword: Any? = null,

    @Json(name = "result")
    var result: Any? = null,

    @Json(name = "prod_tmpl_id")
    var prod_tmpl_id : Int? = null,

    @Json(name = "prod_id")
    var prod_id : Int? = null,

    @Json(name = "image_url_md")
    var imgUrl : Any? = null,

    @Json(name = "has_discount")
    var has_discount: Boolean? = null,

    @Json(name = "webclient_sale_price_with_currency")
    var discountPrice : Any? = null,

    @Json(name = "webclient_list_price_with_currency")
    var productPrice : Any? = null,

    @Json(name = "qty")
    var qtyFromServer : Any? = null
)
