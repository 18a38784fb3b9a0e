/*
 * Holds a version string and a force_update flag decoded by Moshi; both default to null.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AppVersionDataVO(
    @Json(name = "version")
    var version: String? = null,
    @Json(name = "force_update")
    var force_update:Boolean? = null
)
