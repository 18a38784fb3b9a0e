/*
 * Holds two lists of integer ids read from product_ids and product_tmpl_ids; each is null when its
 * key is absent.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class CurrentInfoDataVO(
    @Json(name = "product_ids")
    var productIdList: List<Int>? = null,
    @Json(name = "product_tmpl_ids")
    var productTemplateIdList: List<Int>? = null
)
