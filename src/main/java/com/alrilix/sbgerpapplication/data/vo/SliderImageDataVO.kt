/*
 * Describes one slider image record with an id, a name and an image string. Moshi fills these from
 * the matching JSON keys and leaves null for any missing key.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SliderImageDataVO (
    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "image")
    var image: String? = null
)
