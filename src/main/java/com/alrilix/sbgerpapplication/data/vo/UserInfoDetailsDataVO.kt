/*
 * Holds one user's profile details decoded from JSON. Apart from the Int id, every property is
 * typed Any?, so callers must check the runtime type before using a value as text or a number.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * State, city and township each appear twice. The *_id keys fill state_id, city_id and
 * township_id, while the plain "state", "city" and "township" keys fill stateName, cityName and
 * townshipName.
 */
@JsonClass(generateAdapter = true)
class UserInfoDetailsDataVO (
        @Json(name = "id")
        var userId: Int? = null,

        @Json(name = "name")
        var userName: Any? = null,

        @Json(name = "email")
        var email: Any? = null,

        @Json(name = "function")
        var function: Any? = null,

        @Json(name = "webclient_company")
        var webclient_company: Any? = null,

        @Json(name = "phone")
        var phone: Any? = null,

        @Json(name = "street")
        var street: Any? = null,

        @Json(name = "zip")
        var zip: Any? = null,

        @Json(name = "image_url_md")
        var image_url_md: Any? = null,

        @Json(name = "state_id")
        var state_id: Any? = null,

        @Json(name = "city_id")
        var city_id: Any? = null,

        @Json(name = "township_id")
        var township_id: Any? = null,

        @Json(name = "state")
        var stateName: Any? = null,

        @Json(name = "city")
        var cityName: Any? = null,

        @Json(name = "township")
        var townshipName: Any? = null
)
