/*
 * Holds one page of a product list response: the total page count, the product items and a sale
 * end date.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ProductResultDataVO (
    @Json(name = "total_pages")
    var totalPage : Int? = null,

    @Json(name = "items")
    var productLists : List<ProductDataVO>? = null,

    @Json(name = "end_date")
    var saleEndDate: Any? = null,
)
