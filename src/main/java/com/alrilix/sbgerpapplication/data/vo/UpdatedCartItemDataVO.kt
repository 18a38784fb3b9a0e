/*
 * Decodes a cart update response into a message string and the sale order object returned under
 * the "sale_order" key.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdatedCartItemDataVO (
    @Json(name = "message")
    var message: String? = null,

    @Json(name = "sale_order")
    var sale_order: SaleOrderResponseDataVO? = null
)
