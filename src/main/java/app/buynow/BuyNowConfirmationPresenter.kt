/*
 * Sends a cart quantity change for one product to the product API and drives the buy-now
 * confirmation screen while the call runs. updateCartQuantity builds the RPC request from a
 * CartProductDataVO, shows the activity's loading state, and subscribes with a CartCallback for
 * results and a BuyNowResponseHandler of kind 4 for errors. The loading state is cleared in
 * doFinally. The pending subscription is kept in disposable so onViewDestroyed can cancel it.
 */
package app.buynow

import io.reactivex.schedulers.Schedulers
import app.cart.FnConsumer
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi
import com.alrilix.sbgerpapplication.data.remote.api.UserApi
import com.alrilix.sbgerpapplication.data.remote.request.UpdateCartItemDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateCartItemRequest
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.ui.buy_now.BuyNowConfirmationActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import prefs.PrefHelper

class BuyNowConfirmationPresenter(buyNowConfirmationView: BuyNowConfirmationView, val prefs: PrefHelper) :
    BasePresenter<BuyNowConfirmationView>(buyNowConfirmationView) {

    /**
     * Holds only the most recent request; a second updateCartQuantity call replaces it, so
     * onViewDestroyed disposes just that one.
     */
    var disposable: Disposable? = null
    val userApi: UserApi = ApiFactory.userApi
    val productApi: ProductApi = ApiFactory.productApi

    fun updateCartQuantity(data: CartProductDataVO, function: String) {
        // Any function other than "delete" sends the quantity already on data; "delete" overwrites
        // the caller's object with -1.0, which becomes set_qty -1.
        if (function == "delete") {
            data.saleOrderLineQty = -1.0
        }
        // Null when no session id has been stored; it is passed to the API as is.
        var sessionId = prefs.prefs.getString("session_id", null)

        var qtyInt: Int = 0
        // Truncation works on the text form: 2.75 becomes "2.75", is split at the dot to "2" and
        // parsed to 2, and -1.0 gives -1. A value of any other type leaves qtyInt at 0.
        if (data.saleOrderLineQty is Double) {
            // keep only the integer part of the decimal quantity
            qtyInt = data.saleOrderLineQty.toString().split(".")[0].toInt()
        } else if (data.saleOrderLineQty is Int) {
            qtyInt = data.saleOrderLineQty as Int
        }

        // prod_id uses !!, so a null product or productId throws here, before the loading state is
        // shown.
        var cartReq: UpdateCartItemRequest = UpdateCartItemRequest(
            "2.0",
            UpdateCartItemDataRequest(
                prod_id = data.product?.productId!!,
                set_qty = qtyInt,
                need_prod_info = false,
                need_so_info = true,
            )
        )

        (view as BuyNowConfirmationActivity).showLoading()
        // doFinally runs after success, error or disposal, so the loading state shown above is
        // cleared in each of these cases.
        disposable = productApi.updateCartItem(
            rpcRequest = cartReq,
            sessionId = sessionId,
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally { view.hideLoading() }
            .subscribe(
                CartCallback(1, this, function),
                FnConsumer(BuyNowResponseHandler(this, 4), 4)
            )
    }

    override fun onViewCreated() {

    }

    override fun onViewDestroyed() {
        // Cancelling here keeps either callback from reaching a destroyed view.
        disposable?.dispose()
    }

    companion object {
        // gives the response handlers access to the protected view
        @JvmStatic
        fun viewOf(presenter: BuyNowConfirmationPresenter): BuyNowConfirmationView? = presenter.view
    }
}
