/*
 * Fetches one sale order's details, asking for address data, and shows the loading state until the
 * request ends either way. The subscription is kept so destroying the view disposes it.
 */
package app.order.detail

import app.cart.FnConsumer
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.NeedAddressDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.SaleOrderCurrentCartRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

/** Loads one placed order for the confirm detail screen: SaleOrderDetailHandler 0 fills it, 1 shows errors. */
class OrderConfirmPresenter(view: OrderConfirmView, private val prefHelper: PrefHelper) : BasePresenter<OrderConfirmView>(view) {

    /**
     * Null until getOrderDetail first runs.
     */
    private var disposable: Disposable? = null

    override fun onViewDestroyed() {
        disposable?.dispose()
    }

    fun getOrderDetail(saleOrderId: Int) {
        // A missing session id is sent as null.
        val cookie = prefHelper.prefs.getString("session_id", null)
        view.showLoading()
        // Each call replaces the stored subscription, so only the latest one is disposed with the
        // view.
        disposable = ApiFactory.orderApi.getMyOrderDetails(saleOrderId, SaleOrderCurrentCartRequest("2.0", NeedAddressDataRequest(true, true)), "mobile", cookie)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally { view.hideLoading() }
            .subscribe(FnConsumer(SaleOrderDetailHandler(this, 0), 0), FnConsumer(SaleOrderDetailHandler(this, 1), 1))
    }
}
