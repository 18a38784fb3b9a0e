package app.buynow

import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity
import app.wishlist.WishlistPresenter
import com.alrilix.sbgerpapplication.data.vo.WishlistListsDataVO
import app.cart.CartPresenter
import com.alrilix.sbgerpapplication.data.remote.response.UpdatedCartItemResponse
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.ui.buy_now.BuyNowConfirmationActivity
import com.alrilix.sbgerpapplication.ui.cart.CartActivity
import io.reactivex.functions.Consumer

/**
 * Cart line callbacks by kind: 0 and 2 are the delete dialogs' OK (buy-now and cart screens), which
 * send the line with quantity -1; 1 and 4 take the update-cart response (buy-now and cart
 * presenters) and reload the cart, or show the server's error.
 */
class CartCallback(private val kind: Int, private val target: Any, private val arg: Any?) : (Any?) -> Unit, Consumer<Any?> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> ((target as BuyNowConfirmationActivity).presenter as BuyNowConfirmationPresenter).updateCartQuantity(arg as CartProductDataVO, "delete")
            1 -> {
                val view = (target as BuyNowConfirmationPresenter).view as BuyNowConfirmationActivity
                val error = (value as UpdatedCartItemResponse).error
                if (error != null) view.showError(error.message) else view.loadCartItems()
            }
            2 -> ((target as CartActivity).presenter as CartPresenter).updateCartItem(arg as CartProductDataVO, "delete")
            7 -> ((arg as WishlistActivity).presenter as WishlistPresenter).deleteWishlist(target as WishlistListsDataVO)
            else -> {
                val view = CartPresenter.viewOf(target as CartPresenter)
                val error = (value as UpdatedCartItemResponse).error
                if (error != null) view.showError(error.message) else view.showError2(arg.toString())
            }
        }
    }

    override fun accept(value: Any?) = invoke(value)
}
