package com.alrilix.sbgerpapplication.event

/**
 * Event carrying a mutable optional product id that stays null unless supplied at construction.
 */
data class ProductDataEvent (
        var productId: Int? = null
)
