/*
 * Holds one subcategory, with its id and name taken from the "id" and "name" JSON keys.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubCategoryDataVO(
        @Json(name = "id")
        var subCategoryId: Int? = null,

        @Json(name = "name")
        var name: String? = null,

        var subChildCategoryList: List<SubChildCategoryDataVO>?

)
