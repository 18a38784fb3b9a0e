/*
 * Reads the JSON "addresses" array into officeAddressLists, which stays null when the key is
 * missing.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OfficeAddressResultDataVO(@Json(name = "addresses") var officeAddressLists: List<OfficeAddressDataVO>? = null)
