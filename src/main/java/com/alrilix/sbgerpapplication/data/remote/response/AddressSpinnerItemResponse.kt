/*
 * Inner result object that holds a nullable list of spinner entries, read from the items key.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddressSpinnerItemResponse (
    @Json(name = "items")
    var items: List<AddressSpinnerDataVO>? = null
)
