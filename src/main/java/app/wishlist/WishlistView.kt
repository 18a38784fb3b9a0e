package app.wishlist

import com.alrilix.sbgerpapplication.base.BaseView

/** View of the wishlist screen; it adds nothing to BaseView. */
interface WishlistView : BaseView
