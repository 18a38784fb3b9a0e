/*
 * Holds a boolean status and a text message decoded by Moshi; either stays null when its key is
 * missing.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddToWishlistResultDataVO (
    @Json(name="status")
    var status:Boolean? = null,
    @Json(name="message")
    var message:String? = null
)
