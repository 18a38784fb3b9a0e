/*
 * addToCart reads the session, builds a JSON-RPC "2.0" cart request and shows loading. It sends
 * successes to QuickOrderResponseHandler 0 and failures to handler 1, and QuickOrderAction hides
 * loading afterwards. The observer is kept so onViewDestroyed can cancel it, but only the most
 * recent call is held.
 */
package pririrex

import app.products.callback.FunctionConsumer
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.AddToCartDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.CartDataRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

/**
 * Presenter of the quick-order screens: the check screen runs its single and bulk searches through
 * apiService; addToCart puts a found line in the cart and reports through QuickOrderResponseHandler.
 */
class QuickOrderPresenter(view: QuickOrderView, val prefHelper: PrefHelper) : BasePresenter<QuickOrderView>(view) {

    /**
     * This is the same instance as prefHelper, under a second name.
     */
    val preferenceHelper = prefHelper
    val apiService = ApiFactory.orderApi
    val userApi = ApiFactory.userApi
    var disposable: Disposable? = null

    fun addToCart(prodId: Int, qty: Int) {
        val session = prefHelper.prefs.getString("session_id", null)
        // The two flags go in the order AddToCartDataRequest declares; ProductDetailPresenter
        // sends the opposite pair, false and true.
        val request = CartDataRequest("2.0", AddToCartDataRequest(prodId, qty, true, false))
        view.showLoading()
        val observer = ConsumerSingleObserver<Any>(
            FunctionConsumer(QuickOrderResponseHandler(this, 0), 0),
            FunctionConsumer(QuickOrderResponseHandler(this, 1), 1)
        )
        // The network call runs on IO and the handlers run on the main thread; doFinally clears
        // loading after success, after error, or on dispose.
        ApiFactory.productApi.addToCart(request, session).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).doFinally(QuickOrderAction(this, 0)).subscribe(observer)
        // This replaces any earlier reference, so only this request is disposed on destroy.
        disposable = observer
    }

    override fun onViewDestroyed() {
        disposable?.dispose()
    }
}
