/*
 * Holds the name of a service product. The name is Any?, so it keeps any JSON type.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServiceProductDataVO(

    @Json(name = "name")
    var name: Any? = null
)
