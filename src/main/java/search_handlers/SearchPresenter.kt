/*
 * Each public call goes through call, which shows loading, runs the request on IO, hides loading
 * in doFinally and dispatches to SearchResultCallback. The callback gets the request's kind on
 * success and kind + 1 on error. Each subscription is stored in disposable and also added to
 * disposables. onViewDestroyed therefore cancels every outstanding request, not just the last one.
 */
package search_handlers

import app.search.SearchResultCallback
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.SearchProductRPCRequest
import com.alrilix.sbgerpapplication.data.remote.request.SearchProductRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

/**
 * Keyword search (10 products a page) and the favourite heart. Results go to SearchResultCallback:
 * kind 4 a product page, 0 a wishlist add, 2 the refreshed wishlist ids; kind + 1 their errors.
 */
class SearchPresenter(view: SearchView, val prefHelper: PrefHelper) : BasePresenter<SearchView>(view) {

    val productApi = ApiFactory.productApi
    var disposable: Disposable? = null
    private val disposables = CompositeDisposable()

    /**
     * Asks for 10 products on the given page; SearchScrollListener supplies later page numbers.
     */
    fun search(page: Int, keyword: String) =
        call(productApi.searchProduct(SearchProductRPCRequest("2.0", SearchProductRequest(keyword, 10, page))), 4)

    fun addToWishlist(productId: Int) =
        call(productApi.addProductToWishlist(AddWishlistRPCDataRequest("2.0", AddWishlistDataRequest(productId)), session()), 0)

    fun wishlistInfoChange() = call(productApi.getWishlistInfo(JsonRpcRequest("2.0"), session()), 2)

    /**
     * Read on every call, so a session saved after the screen opened is still used; null when none
     * is saved.
     */
    private fun session() = prefHelper.prefs.getString("session_id", null)

    private fun <T : Any> call(single: Single<T>, kind: Int) {
        view.showLoading()
        disposable = single.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doFinally { view.hideLoading() }
            .subscribe({ SearchResultCallback(this, kind).invoke(it) }, { SearchResultCallback(this, kind + 1).invoke(it) })
            .also { disposables.add(it) }
    }

    override fun onViewDestroyed() {
        disposable?.dispose()
        // clear disposes everything but leaves the composite usable, whereas dispose would make it
        // reject any later add.
        disposables.clear()
    }
}
