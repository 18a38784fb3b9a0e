/*
 * Carries a single client_type string as product details request parameters.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ProductDetailsDataRequest(
    val client_type: String
)
