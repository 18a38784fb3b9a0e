/*
 * Wraps the JSON brands array as BrandDataVO entries, or null if absent.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BrandResultDataVO(
    @Json(name = "brands")
    var brandLists:List<BrandDataVO>? = null
)
