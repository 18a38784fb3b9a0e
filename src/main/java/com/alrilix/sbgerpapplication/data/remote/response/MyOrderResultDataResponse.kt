/*
 * Reads the orders array of an order list result into MyOrderListsDataVO items. The list stays
 * null, not empty, when orders is missing.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MyOrderResultDataResponse(
    @Json(name = "orders") var myOrderDataLists: List<MyOrderListsDataVO>? = null
)
