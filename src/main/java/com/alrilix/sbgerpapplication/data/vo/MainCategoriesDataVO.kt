/*
 * Parses one main category into an id and name, plus a selection flag.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON "id" fills mainCategoryId, and isCheck stays false unless the JSON supplies it.
 */
@JsonClass(generateAdapter = true)
class MainCategoriesDataVO(
    var isCheck: Boolean = false,
    @Json(name = "id")
    var mainCategoryId: Int? = null,
    @Json(name = "name")
    var name: String? = null
)
