/*
 * Wraps the JSON sale_order object as a CouponSaleOrderDataVO, which is null when the key is
 * absent.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class CouponResultDataVO(
        @Json(name = "sale_order")
        var couponSaleOrder: CouponSaleOrderDataVO? = null
)
