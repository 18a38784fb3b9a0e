/*
 * Loads the current cart for the checkout screen. getCurrentCart shows the loading state and sends
 * a cart request tagged 2.0, with both need-address flags true, the "mobile" argument and the
 * session id from prefs. It hands the result to CheckOutResponseHandler kind 2 and an error to
 * kind 3, and hideLoading runs once either has been delivered.
 */
package checkout

import app.cart.FnConsumer
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.api.OrderApi
import com.alrilix.sbgerpapplication.data.remote.api.UserApi
import com.alrilix.sbgerpapplication.data.remote.request.NeedAddressDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.SaleOrderCurrentCartRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

/**
 * Loads the cart being checked out (CheckOutResponseHandler 2, errors 3). The place-order calls
 * are made by CheckOutClickListener through orderApi and keep their subscription in disposable.
 */
class CheckOutPresenter(context: CheckOutView, prefHelper: PrefHelper) : BasePresenter<CheckOutView>(context) {

    val useCase: PrefHelper = prefHelper
    val orderApi: OrderApi = ApiFactory.orderApi
    val userApi: UserApi = ApiFactory.userApi
    var disposable: Disposable? = null

    override fun onViewDestroyed() {
        disposable?.dispose()
    }

    fun getCurrentCart() {
        val cookie = useCase.prefs.getString("session_id", null)
        // Disposing first means a second load cancels one still pending, so only the latest answer
        // reaches the handlers.
        disposable?.dispose()
        view.showLoading()
        // Even with subscribeOn placed after observeOn, the request still runs on the io scheduler
        // and answers still arrive on the main thread.
        disposable = userApi.getSaleOrderLineCurrentCart(SaleOrderCurrentCartRequest("2.0", NeedAddressDataRequest(true, true)), "mobile", cookie)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally { view.hideLoading() }
            .subscribe(FnConsumer(CheckOutResponseHandler(this, 2), 2), FnConsumer(CheckOutResponseHandler(this, 3), 3))
    }
}
