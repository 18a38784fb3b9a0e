/*
 * Describes one child category with an id, a name and an image value decoded from JSON.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubChildCategoryDataVO (
        @Json(name = "id")
        var id: Int? = null,

        @Json(name = "name")
        var name: String? = null,

        @Json(name = "image_url_md")
        var image_url_md: Any? = null
)
