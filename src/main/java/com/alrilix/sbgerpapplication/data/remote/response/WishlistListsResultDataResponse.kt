/*
 * Wraps the "items" array of a wishlist result as a list of WishlistListsDataVO.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.WishlistListsDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing "items" key gives null, not an empty list.
 */
@JsonClass(generateAdapter = true)
class WishlistListsResultDataResponse(
        @Json(name = "items") var wishlistDataLists: List<WishlistListsDataVO>? = null
) {
}
