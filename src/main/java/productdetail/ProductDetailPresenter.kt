/*
 * Every request goes through run, which shows loading, calls on IO and hands the result to its
 * consumers on the main thread. Afterwards ProductDetailFinallyAction runs and the observer is
 * stored for onViewDestroyed. Details and wishlist adds report to ProductDetailResponseHandler.
 * Wishlist removal and cart submission handle success inline by casting the view to
 * ProductDetailActivity, so those paths need that activity as the view. sendProductToCart and
 * addProductToLocal both end in submitOrder with "add" or "buy", which decides only the screen
 * shown afterwards.
 */
package productdetail

import app.cart.FnConsumer
import app.productdetail.ProductDetailFinallyAction
import app.productdetail.ProductDetailResponseHandler
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi
import com.alrilix.sbgerpapplication.data.remote.api.UserApi
import com.alrilix.sbgerpapplication.data.remote.request.AddToCartDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.CartDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.ProductDetailsDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.ProductDetailsJsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.response.AddToCartDataResponse
import com.alrilix.sbgerpapplication.event.StatusEvent
import com.alrilix.sbgerpapplication.ui.buy_now.BuyNowConfirmationActivity
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import prefs.PrefHelper

/**
 * Loads one product, adds it to the wishlist or the cart. Results go to ProductDetailResponseHandler
 * by kind: 3 details, 1 wishlist, 5 logout; failures to its error kinds.
 */
class ProductDetailPresenter(view: ProductDetailView, val repository: PrefHelper) : BasePresenter<ProductDetailView>(view) {

    val productApi: ProductApi = ApiFactory.productApi
    val userApi: UserApi = ApiFactory.userApi
    /**
     * This holds only the latest request started through run.
     */
    var disposable: Disposable? = null

    override fun onViewDestroyed() {
        disposable?.dispose()
    }

    /**
     * T only types the incoming Single; the consumers take Any?, so each handler casts the raw
     * response itself.
     */
    private fun <T> run(request: Single<T>, success: (Any?) -> Any?, error: (Any?) -> Any?) {
        view.showLoading()
        // success and error become the observer's two consumers, so exactly one of them runs for
        // each request.
        val observer = ConsumerSingleObserver<Any?>(FnConsumer(success, 0), FnConsumer(error, 1))
        // The order of these operators matters: the call runs on IO while the consumers run on the
        // main thread, and the finally action runs after either consumer or on dispose.
        request.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(ProductDetailFinallyAction(this, 0))
            .subscribe(observer)
        // This overwrites any earlier request, which is then no longer disposed on destroy.
        disposable = observer
    }

    /**
     * Failures of this call go to kind 4, separate from the wishlist and cart error kind.
     */
    fun showProductDetailsData(id: Int) {
        run(productApi.getProductDetails(id, ProductDetailsJsonRpcRequest("2.0", ProductDetailsDataRequest("mobile"))),
            ProductDetailResponseHandler(this, 3), ProductDetailResponseHandler(this, 4))
    }

    fun addToWishlist(id: Int) {
        // The saved session id is sent as the cookie; it is null when none is saved.
        val cookie = repository.prefs.getString("session_id", null)
        run(productApi.addProductToWishlist(AddWishlistRPCDataRequest("2.0", AddWishlistDataRequest(id)), cookie),
            ProductDetailResponseHandler(this, 1), ProductDetailResponseHandler(this, 0))
    }

    /** The outline heart comes back once the server has dropped the product. */
    fun removeFromWishList(id: Int) {
        val cookie = repository.prefs.getString("session_id", null)
        // The reply body is not read; a success only swaps the solid heart back to the outline
        // one.
        run(productApi.deleteWishlist(id, JsonRpcRequest("2.0"), cookie), {
            val host = view as ProductDetailActivity
            host.favoriteButton?.visibility = android.view.View.VISIBLE
            host.solidFavoriteButton?.visibility = android.view.View.GONE
        }, ProductDetailResponseHandler(this, 2))
    }

    /**
     * This sends the same request as addProductToLocal; only the "add" kind sends the user to the
     * cart afterwards.
     */
    fun sendProductToCart(id: Int, qty: Int, kind: String) = submitOrder("add", id, qty)

    fun addProductToLocal(id: Int, qty: Int, hasColour: Boolean) = submitOrder("buy", id, qty)

    /**
     * Puts qty of the variant into the server cart. "add" then shows the cart tab, "buy" the
     * buy-now confirmation with the cart's lines.
     */
    fun submitOrder(kind: String, id: Int, qty: Int) {
        val cookie = repository.prefs.getString("session_id", null)
        // The flags are the reverse of QuickOrderPresenter's pair, true and false.
        run(productApi.addToCart(CartDataRequest("2.0", AddToCartDataRequest(id, qty, false, true)), cookie), { response ->
            val host = view as ProductDetailActivity
            // A reply that reached success can still carry an error object, which stops both
            // follow-ups.
            val error = (response as AddToCartDataResponse).error
            if (error != null) {
                host.showError(error.message ?: "")
            } else if (kind == "buy") {
                host.startActivity(BuyNowConfirmationActivity.newIntent(host))
            } else {
                // The event is posted as sticky before MainActivity starts, so a subscriber that
                // registers later still gets it.
                EventBus.getDefault().postSticky(StatusEvent("add_to_cart"))
                host.startActivity(MainActivity.newIntent(host))
            }
        }, ProductDetailResponseHandler(this, 2))
    }
}
