/*
 * Parses an address record whose fields are nullable and mutable, filled by a generated Moshi
 * adapter.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LastAddressDataVO(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: Any? = null,
    @Json(name = "street")
    var street: Any? = null,
    @Json(name = "zip")
    var zip: Any? = null,
    @Json(name = "phone")
    var phone: Any? = null,
    @Json(name = "email")
    var email: Any? = null,
    @Json(name = "state_id")
    var state_id: Any? = null,
    @Json(name = "city_id")
    var city_id: Any? = null,
    @Json(name = "township_id")
    var township_id: Any? = null,
    @Json(name = "state")
    var state: Any? = null,
    @Json(name = "city")
    var city: Any? = null,
    @Json(name = "township")
    var township: Any? = null,
    var isCheck: Boolean? = false
)
