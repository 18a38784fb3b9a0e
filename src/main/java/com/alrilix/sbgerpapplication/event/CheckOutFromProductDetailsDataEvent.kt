package com.alrilix.sbgerpapplication.event

/**
 * Immutable event bundling an optional total, product id, name and price, where the price travels
 * as a string and every field defaults to null.
 */
data class CheckOutFromProductDetailsDataEvent (
        val totalAmt: Int? = null,
        val productId: Int? = null,
        val productName: String? = null,
        val productPrice: String? = null
)
