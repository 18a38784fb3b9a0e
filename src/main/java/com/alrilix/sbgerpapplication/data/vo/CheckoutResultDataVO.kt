/*
 * Holds the status flag and message that Moshi decodes from a JSON reply; missing keys leave null.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class CheckoutResultDataVO(
    @Json(name = "status")
    var status:Boolean? = null,
    @Json(name = "message")
    var message:String? = null
)
