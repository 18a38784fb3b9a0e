/*
 * Runs one of four product detail actions, chosen by kind, each time it is invoked, and ignores
 * the String argument. Kind 0 logs the user out through the presenter's userApi. Kind 1 opens the
 * cart. Kind 2 opens the wishlist and closes this screen, and any other kind opens the wishlist
 * but keeps this screen open.
 */
package app.productdetail

import android.content.Intent
import io.reactivex.schedulers.Schedulers
import app.cart.FnConsumer as ActionConsumer
import io.reactivex.internal.observers.ConsumerSingleObserver as ConsumerObserver
import productdetail.ProductDetailPresenter
import app.scheduler.SchedulersHolder
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.ui.cart.CartActivity
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity

class ProductDetailClickAction(
    val activity: ProductDetailActivity,
    val kind: Int,
) : (String) -> Unit {

    fun run() {
        when (this.kind) {
            0 -> {
                val productPresenter = this.activity.presenter as ProductDetailPresenter
                // The stored session_id goes with the logout call; if none is saved, null is
                // passed.
                val requestId = productPresenter.repository.prefs.getString("session_id", null)
                val jsonRpcRequest = JsonRpcRequest("2.0")
                (productPresenter.view as ProductDetailActivity).showLoading()
                val logoutRequest = productPresenter.userApi.logout(jsonRpcRequest, requestId)
                    .observeOn(SchedulersHolder.getScheduler())
                    .subscribeOn(Schedulers.io())
                    .doFinally(ProductDetailFinallyAction(productPresenter, 2))
                // Success goes to ProductDetailResponseHandler code 5 and failure goes to code 6,
                // each wrapped in ActionConsumer.
                val observer = ConsumerObserver<Any?>(
                    ActionConsumer(ProductDetailResponseHandler(productPresenter, 5), 15),
                    ActionConsumer(ProductDetailResponseHandler(productPresenter, 6), 16)
                )
                logoutRequest.subscribe(observer)
                // Keeping the observer as the presenter's disposable lets the pending logout be
                // disposed later.
                productPresenter.disposable = observer
            }
            1 -> {
                // CartActivity is given a static reference to this activity before it is started.
                CartActivity.activity = this.activity
                this.activity.startActivity(
                    Intent(
                        this.activity,
                        CartActivity::class.java
                    )
                )
            }
            2 -> {
                val productDetailActivity = this.activity
                productDetailActivity.startActivity(
                    WishlistActivity.getTitledIntent(
                        productDetailActivity,
                        "Wishlist"
                    )
                )
                this.activity.finish()
            }
            else -> {
                val productDetailActivity = this.activity
                productDetailActivity.startActivity(
                    WishlistActivity.getTitledIntent(
                        productDetailActivity,
                        "Wishlist"
                    )
                )
            }
        }
    }

    override fun invoke(p1: String) {
        run()
    }
}
