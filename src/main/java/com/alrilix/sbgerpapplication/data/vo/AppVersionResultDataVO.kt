/*
 * Wraps the JSON object under the android key as an AppVersionDataVO, or null if the key is
 * absent.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AppVersionResultDataVO(
    @Json(name = "android")
    var androidVersion: AppVersionDataVO? = null
)
