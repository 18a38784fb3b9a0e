/*
 * Holds one shipping address decoded from JSON by Moshi's generated adapter, with each property
 * filled from the key named in its annotation. Keys absent from the JSON leave the constructor
 * default, which is null for most properties and false for isCheck.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ShippingAddressDataVO (
        @Json(name = "id")
        var id: Int? = null,

        @Json(name = "type")
        var type: String? = null,

        @Json(name = "street")
        var street: Any? = null,

        @Json(name = "city_id")
        var city_id: BrandDataVO? = null,

        @Json(name = "township_id")
        var township_id: BrandDataVO? = null,

        @Json(name = "state_id")
        var state_id: BrandDataVO? = null,

        @Json(name = "zip")
        var zip: Any? = null,

        @Json(name = "name")
        var name: Any? = null,

        @Json(name = "phone")
        var phone: Any? = null,

        @Json(name = "email")
        var email: Any? = null,

        var isCheck: Boolean = false
)
