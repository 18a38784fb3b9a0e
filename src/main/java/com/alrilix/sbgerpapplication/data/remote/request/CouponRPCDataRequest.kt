/*
 * Wraps a CouponDataRequest as params beside a jsonrpc string.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class CouponRPCDataRequest(
    val jsonrpc: String,
    val params: CouponDataRequest
)
