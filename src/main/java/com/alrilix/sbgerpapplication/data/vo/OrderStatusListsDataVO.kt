/*
 * Holds one status-bar entry: a type string, the "image_b64" value kept as Any?, and a nullable
 * status flag.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OrderStatusListsDataVO(@Json(name = "type") var type: String? = null,
                             @Json(name = "image_b64") var img: Any? = null,
                             @Json(name = "status") var status: Boolean? = null)
