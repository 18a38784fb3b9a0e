/*
 * Wraps the "items" array of main categories from a list response.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * mainCategoriesLists is null when "items" is absent.
 */
@JsonClass(generateAdapter = true)
class MainCategoriesResultDataVO(
    @Json(name = "items")
    var mainCategoriesLists: List<MainCategoriesDataVO>? = null
)
