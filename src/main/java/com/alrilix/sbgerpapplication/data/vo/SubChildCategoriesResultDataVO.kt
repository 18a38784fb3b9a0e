/*
 * Wraps a response whose "items" array holds parent-id entries, each with its own list of child
 * categories.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubChildCategoriesResultDataVO (
        @Json(name = "items")
        var subChildWithParentIdCategoriesLists: List<SubChildWithParentIdCategoryDataVO>? = null
)
