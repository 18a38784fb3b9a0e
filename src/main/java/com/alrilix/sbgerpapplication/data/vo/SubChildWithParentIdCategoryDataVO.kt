/*
 * Pairs a parent id from the "id" key with its children, read as SubChildCategoryDataVO entries
 * from the "children" array.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubChildWithParentIdCategoryDataVO (
        @Json(name = "id")
        var id: Int? = null,

        @Json(name = "children")
        var subChildDataLists: List<SubChildCategoryDataVO>? = null
)
