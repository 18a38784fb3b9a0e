/*
 * Holds the parts of an address as Moshi maps them to and from JSON, with the three location ids
 * kept as integers.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Name, email, phone, street and zip are typed Any?, so callers must check what type each one
 * holds at runtime.
 */
@JsonClass(generateAdapter = true)
open class AddAddressDataVO(
    @Json(name = "name")
    var name: Any? = null,
    @Json(name = "email")
    var email: Any? = null,
    @Json(name = "phone")
    var phone: Any? = null,
    @Json(name = "street")
    var street: Any? = null,
    @Json(name = "zip")
    var zip: Any? = null,
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "state_id")
    var state_id: Int? = null,
    @Json(name = "city_id")
    var city_id: Int? = null,
    @Json(name = "township_id")
    var township_id: Int? = null
)
