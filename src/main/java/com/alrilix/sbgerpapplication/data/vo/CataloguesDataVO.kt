/*
 * Holds an id plus an untyped name and image decoded by Moshi, the image taken from the thumbnail
 * key.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class CataloguesDataVO(
    @Json(name="id")
    var id:Int? = null,
    @Json(name="name")
    var name:Any? = null,
    @Json(name="thumbnail")
    var image:Any? = null
)
