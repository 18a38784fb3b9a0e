/*
 * Groups a kw string, an order string, and integer limit and page values.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class FilterProductDataRequest(
    val kw : String,
    val order : String,
    val limit: Int,
    val page : Int
)
