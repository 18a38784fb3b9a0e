/*
 * Wraps a response whose "items" array decodes into SubCategoryDataVO entries. The list stays null
 * when that key is missing.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubCategoriesResultDataVO (
        @Json(name = "items")
        var subCategoriesLists: List<SubCategoryDataVO>? = null
)
