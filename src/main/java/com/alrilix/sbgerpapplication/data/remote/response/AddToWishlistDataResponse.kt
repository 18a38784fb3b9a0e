/*
 * Moshi model of a JSON-RPC reply carrying a wishlist result object. All four fields are nullable
 * with null defaults, so the generated adapter accepts bodies that leave out any key.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.AddToWishlistResultDataVO
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddToWishlistDataResponse (

    @Json(name = "jsonrpc")
    var jsonrpc: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var result: AddToWishlistResultDataVO? = null

)
