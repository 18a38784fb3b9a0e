/*
 * Holds one price list entry parsed by Moshi; a missing is_default key yields null, not false.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class PriceListResponseDataVO(
    @Json(name = "name")
    var name: String? = null,

    @Json(name = "is_default")
    var is_default: Boolean? = null
)
