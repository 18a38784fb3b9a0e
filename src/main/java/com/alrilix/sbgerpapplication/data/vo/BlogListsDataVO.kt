/*
 * Holds one list entry decoded by Moshi: an integer id and three untyped fields, with thumbnail
 * stored as blogImgUrl.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BlogListsDataVO (
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "thumbnail")
    var blogImgUrl: Any? = null,
    @Json(name = "name")
    var name: Any? = null,
    @Json(name = "subtitle")
    var subtitle: Any? = null
)
