/*
 * Maps one extra product image as an id plus the "image_url_md" string, both nullable.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProductDetailsExtraImageDataVO(@Json(name = "id") var id: Int? = null,
                                     @Json(name = "image_url_md") var image: String? = null)
