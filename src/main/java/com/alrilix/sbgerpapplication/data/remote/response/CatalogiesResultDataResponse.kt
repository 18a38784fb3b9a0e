/*
 * Holds the inner result object of a catalogue reply, which is the list under its "items" key.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.CataloguesDataVO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing "items" key gives null, while an empty JSON array gives an empty list.
 */
@JsonClass(generateAdapter = true)
open class CatalogiesResultDataResponse(
    @Json(name = "items") var catalogItemLists: List<CataloguesDataVO>? = null
)
