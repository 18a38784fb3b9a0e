/*
 * Holds one office address for Moshi mapping. Name, email, phone, street and zip are typed Any?,
 * so any JSON value type is accepted for them. State, city and township are held as integer ids.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OfficeAddressEditDataVO(@Json(name = "child_partner_id") var child_partner_id: Int? = null,
                              @Json(name = "name") var name: Any? = null,
                              @Json(name = "email") var email: Any? = null,
                              @Json(name = "phone") var phone: Any? = null,
                              @Json(name = "street") var street: Any? = null,
                              @Json(name = "zip") var zip: Any? = null,
                              @Json(name = "type") var type: String? = null,
                              @Json(name = "state_id") var state_id: Int? = null,
                              @Json(name = "city_id") var city_id: Int? = null,
                              @Json(name = "township_id") var township_id: Int? = null,
                              var isCheck: Boolean? = false)
