/*
 * Holds a JSON-RPC reply for wishlists. Its "result" is a WishlistListsResultDataResponse that
 * wraps the item list.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter leaves wishlistResult null when "result" is absent.
 */
@JsonClass(generateAdapter = true)
class WishlistListsDataResponse(
        @Json(name = "jsonrpc") var jsonrpc: String? = null,

        @Json(name = "id") var id: Int? = null,

        @Json(name = "error") var error: ErrorDataVO? = null,

        @Json(name = "result") var wishlistResult: WishlistListsResultDataResponse? = null
) {
}
