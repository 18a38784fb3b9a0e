/*
 * Wraps a FilterProductDataRequest as params, and unlike its siblings has no jsonrpc field.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class FilterProductRPCDataRequest(
    val params : FilterProductDataRequest
)
