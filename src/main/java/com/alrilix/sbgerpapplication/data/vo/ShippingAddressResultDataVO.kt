/*
 * Wraps the list of shipping addresses found under the "addresses" key of a response. The list
 * stays null when that key is missing.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ShippingAddressResultDataVO (
        @Json(name = "addresses")
        var shippingAddressLists: List<ShippingAddressDataVO>? = null
)
