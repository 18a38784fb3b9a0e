/*
 * Runs the cart screen's network calls: adding a coupon, loading the current cart, logging out and
 * updating a cart line. Each call reads the session cookie from preferences, builds a JSON-RPC 2.0
 * request and shows loading. It then subscribes a ConsumerSingleObserver whose success and error
 * consumers wrap result handlers selected by integer ids. Results arrive on the main thread, and
 * every observer is tracked so onViewDestroyed can dispose it.
 */
package app.cart

import app.buynow.CartCallback
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi
import com.alrilix.sbgerpapplication.data.remote.api.UserApi
import com.alrilix.sbgerpapplication.data.remote.request.CouponDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.CouponRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.NeedAddressDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.SaleOrderCurrentCartRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateCartItemDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateCartItemRequest
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.base.BasePresenter
import app.scheduler.SchedulersHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import prefs.PrefHelper
import app.cart.FnConsumer as RegisterErrorWrapper

class CartPresenter(cartView: CouponSaleOrderView, private val prefs: PrefHelper) : BasePresenter<CouponSaleOrderView>(cartView) {

    /**
     * Holds only the latest request's observer. Starting another request replaces it; every
     * request is also kept in subscriptions, which onViewDestroyed clears.
     */
    private var pendingSubscription: Disposable? = null
    /**
     * Collects every request observer; clear() disposes them while leaving the container reusable
     * for later requests.
     */
    private val subscriptions = CompositeDisposable()
    private val userApi: UserApi = ApiFactory.userApi
    private val productApi: ProductApi = ApiFactory.productApi

    companion object {
        // Gives the result handlers access to the presenter's view
        @JvmStatic
        fun viewOf(presenter: CartPresenter): CouponSaleOrderView {
            return presenter.view as CouponSaleOrderView
        }
    }

    /**
     * Disposing here keeps late results from reaching a destroyed view; the latest observer is in
     * both holders, and disposing it a second time does nothing.
     */
    override fun onViewDestroyed() {
        pendingSubscription?.dispose()
        subscriptions.clear()
    }

    override fun onViewCreated() {
        // Do nothing
    }

    private fun view(): CouponSaleOrderView {
        return view as CouponSaleOrderView
    }

    fun addCoupon(code: String) {
        // A missing session_id yields null, which is passed on as the cookie argument.
        val cookie = prefs.prefs.getString("session_id", null)
        val couponDataRequest = CouponDataRequest(coupon = code)
        val couponRPCDataRequest = CouponRPCDataRequest("2.0", couponDataRequest)
        view().showLoading()
        // The first consumer receives the success value and the second the Throwable; ids 0 and 1
        // select the coupon branches of CartResultHandler.
        val observer = ConsumerSingleObserver<Any?>(RegisterErrorWrapper(CartResultHandler(this, 0), 22), RegisterErrorWrapper(CartResultHandler(this, 1), 23))
        // subscribeOn runs the call on the io scheduler wherever it sits in the chain, observeOn
        // delivers results on the main thread, and doFinally runs after success, error or
        // disposal.
        productApi.addCoupon(couponRPCDataRequest, cookie)
            .observeOn(SchedulersHolder.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(HideLoadingTask(this, 3))
            .subscribe(observer)
        pendingSubscription = observer
        subscriptions.add(observer)
    }

    fun loadCurrentCart() {
        val cookie = prefs.prefs.getString("session_id", null)
        val needAddressDataRequest = NeedAddressDataRequest(true, true)
        val saleOrderCurrentCartRequest = SaleOrderCurrentCartRequest("2.0", needAddressDataRequest)
        view().showLoading()
        // Ids 2 and 3 select the current-cart branches: success passes the sale order detail to
        // the view, and failure logs and shows a message.
        val observer = ConsumerSingleObserver<Any?>(RegisterErrorWrapper(CartResultHandler(this, 2), 20), RegisterErrorWrapper(CartResultHandler(this, 3), 21))
        userApi.getSaleOrderLineCurrentCart(saleOrderCurrentCartRequest, "mobile", cookie)
            .observeOn(SchedulersHolder.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(HideLoadingTask(this, 2))
            .subscribe(observer)
        pendingSubscription = observer
        subscriptions.add(observer)
    }

    fun logout() {
        val cookie = prefs.prefs.getString("session_id", null)
        val jsonRpcRequest = JsonRpcRequest("2.0")
        view().showLoading()
        // Ids 4 and 5: a successful logout switches the view to its empty state.
        val observer = ConsumerSingleObserver<Any?>(RegisterErrorWrapper(CartResultHandler(this, 4), 18), RegisterErrorWrapper(CartResultHandler(this, 5), 19))
        userApi.logout(jsonRpcRequest, cookie)
            .observeOn(SchedulersHolder.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(HideLoadingTask(this, 1))
            .subscribe(observer)
        pendingSubscription = observer
        subscriptions.add(observer)
    }

    fun updateCartItem(data: CartProductDataVO, operation: String) {
        // Deleting is sent as quantity -1.0, written into the caller's object, so data is changed
        // before the request is built.
        if (operation == "delete") {
            data.saleOrderLineQty = -1.0
        }
        val cookie = prefs.prefs.getString("session_id", null)
        val qty: Any? = data.saleOrderLineQty
        // The quantity is truncated by cutting its decimal text at the point: 3.0 gives "3" and
        // then 3, 2.7 gives 2, and the delete marker -1.0 gives -1; any other type sends 0.
        val subString = when (qty) {
            is Double -> {
                qty.toString().split(".")[0].toInt()
            }
            is Int -> qty
            else -> 0
        }
        // A null product or productId throws NullPointerException at the !! below, before loading
        // is shown or a request is sent.
        val productId: Int? = data.product?.productId
        val updateCartItemDataRequest = UpdateCartItemDataRequest(
            prod_id = productId!!,
            set_qty = subString,
            need_prod_info = false,
            need_so_info = true
        )
        val updateCartItemRequest = UpdateCartItemRequest("2.0", updateCartItemDataRequest)
        view().showLoading()
        // Success goes to CartCallback with the operation string; failure uses id 6, which falls
        // to the default error branches.
        val observer = ConsumerSingleObserver<Any?>(RegisterErrorWrapper(CartCallback(4, this, operation), 16), RegisterErrorWrapper(CartResultHandler(this, 6), 17))
        productApi.updateCartItem(updateCartItemRequest, cookie)
            .observeOn(SchedulersHolder.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(HideLoadingTask(this, 0))
            .subscribe(observer)
        pendingSubscription = observer
        subscriptions.add(observer)
    }
}
