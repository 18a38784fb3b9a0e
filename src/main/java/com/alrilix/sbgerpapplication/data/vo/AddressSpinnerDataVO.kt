/*
 * Holds an id, a code and a name decoded by Moshi from JSON; each stays null when its key is
 * absent.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddressSpinnerDataVO(
    @Json(name="id")
    var id:Int? = null,
    @Json(name="code")
    var code:String? = null,
    @Json(name="name")
    var name:String? = null
)
