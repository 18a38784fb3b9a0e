/*
 * Maps one attribute value. "html_color" is read into color as Any?, so its JSON type is not
 * fixed, and it is null when missing.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProductAttributeValueDataVO(
        @Json(name = "id") var id: Int? = null,
        @Json(name = "name") var name: String? = null,
        @Json(name = "html_color") var color: Any? = null,
        @Json(name = "display_name") var display_name: String? = null)
