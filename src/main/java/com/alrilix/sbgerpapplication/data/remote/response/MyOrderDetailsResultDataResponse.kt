/*
 * Unwraps the sale_order object of an order detail result into MyOrderDetailsDataVO, which stays
 * null when the key is absent.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.MyOrderDetailsDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MyOrderDetailsResultDataResponse(
    @Json(name = "sale_order") var orderDetails: MyOrderDetailsDataVO? = null
)
