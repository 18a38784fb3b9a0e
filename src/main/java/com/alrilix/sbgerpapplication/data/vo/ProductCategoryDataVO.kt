/*
 * Maps a product category as an id and a name, each null when absent.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProductCategoryDataVO(@Json(name = "id") var id: Int? = null,
                            @Json(name = "name") var name: String? = null)
