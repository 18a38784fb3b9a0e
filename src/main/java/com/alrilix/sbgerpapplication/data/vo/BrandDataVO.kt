/*
 * Holds an id with an untyped name and image decoded by Moshi, the image read from the brand_image
 * key.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BrandDataVO (
    @Json(name="id")
    var id:Int? = null,
    @Json(name = "name")
    var name:Any? =null,
    @Json(name = "brand_image")
    var image:Any? =null
)
