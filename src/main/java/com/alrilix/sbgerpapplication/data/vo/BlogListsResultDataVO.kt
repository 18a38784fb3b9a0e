/*
 * Wraps the JSON items array as a list of BlogListsDataVO, or null when the key is missing.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BlogListsResultDataVO(
    @Json(name = "items")
    var blogLists: List<BlogListsDataVO>? = null
)
