/*
 * Holds one coupon string, which CouponRPCDataRequest nests as its params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class CouponDataRequest(
    val coupon: String
)
