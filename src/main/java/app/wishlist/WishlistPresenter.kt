/*
 * Deletes one wishlist item for the signed-in session. Loading is shown first and hidden by
 * WishlistLoadCallback in doFinally. The outcome goes to WishlistCallback: kind 0 on success and
 * kind 1 on failure. Each side is wrapped in a FunctionConsumer and joined in one
 * ConsumerSingleObserver.
 */
package app.wishlist

import app.products.callback.FunctionConsumer
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.WishlistListsDataVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

/**
 * Presenter of the wishlist screen: the activity loads the list through apiService; a confirmed
 * delete removes one item and WishlistCallback 0 reloads the list.
 */
class WishlistPresenter(view: WishlistView, val prefHelper: PrefHelper) : BasePresenter<WishlistView>(view) {

    val apiService = ApiFactory.productApi
    val userApi = ApiFactory.userApi
    var disposable: Disposable? = null

    fun deleteWishlist(data: WishlistListsDataVO) {
        // Null when no session was ever stored; it is passed to the API as it is.
        val sessionId = prefHelper.prefs.getString("session_id", null)
        view.showLoading()
        // ConsumerSingleObserver is also a Disposable, so the same object both receives the result
        // and can later be disposed.
        val observer = ConsumerSingleObserver<Any>(
            FunctionConsumer(WishlistCallback(this, 0), 0),
            FunctionConsumer(WishlistCallback(this, 1), 1)
        )
        apiService.deleteWishlist(data.wishlistId, JsonRpcRequest("2.0"), sessionId)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doFinally(WishlistLoadCallback(this, 1)).subscribe(observer)
        // Stored after subscribing so onViewDestroyed can cancel the request. A later delete
        // replaces it.
        disposable = observer
    }

    override fun onViewDestroyed() {
        disposable?.dispose()
    }
}
