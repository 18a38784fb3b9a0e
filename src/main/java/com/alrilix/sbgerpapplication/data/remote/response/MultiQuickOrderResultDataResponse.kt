/*
 * Inner result that reads the JSON items array into a list of QuickOrderDataVO. A missing array
 * leaves the list null rather than empty.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.QuickOrderDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MultiQuickOrderResultDataResponse(
    @Json(name = "items") var multiQuickDataVO: List<QuickOrderDataVO>? = null
)
