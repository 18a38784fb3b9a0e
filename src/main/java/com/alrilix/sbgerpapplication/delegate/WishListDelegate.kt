package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.WishlistListsDataVO

/**
 * Callback contract with two handlers, each taking a WishlistListsDataVO, one for deletion and one
 * for selection.
 */
interface WishListDelegate {

    fun onTapDeleteWishListItem(item: WishlistListsDataVO)

    fun onTapWishlistItem(item: WishlistListsDataVO)
}
