/*
 * Maps a product attribute from JSON. The "id" key lands in productTemplateId and "display_name"
 * lands in name, while display_type and the values list keep their own keys.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProductAttributeDataVO(
        @Json(name = "id") var productTemplateId: Int? = null,
        @Json(name = "display_name") var name: String? = null,
        @Json(name = "display_type") var display_type: String? = null,
        @Json(name = "values") var values: List<ProductAttributeValueDataVO>? = null)
