/*
 * Loads the next page of products when the view-all screen is scrolled to its bottom. On each
 * scroll change it compares the bottom of the scroll view's last child with the visible bottom
 * edge. On an exact match it hides the progress bar, advances currentPage and requests that page,
 * choosing the request from screenType: flash sale for "Discount", filtering for "filter", popular
 * items for "Popular", and search otherwise. hasNextPage acts as a stop flag, so once it is true
 * no further request is made.
 */
package app.products.callback

import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver as ConsumerObserver
import io.reactivex.schedulers.Schedulers
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity

class ViewAllScrollListener(
    val activity: ViewAllProductActivity,
) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        val viewAllProductActivity = this.activity
        // Load the next page once the last child has been scrolled fully into view.
        if ((viewAllProductActivity.scrollView?.let {
                // The difference must be exactly 0. For example, a bottom of 2000 with height 800
                // and scrollY 1200 triggers a load, while scrollY 1199 does not; a null scrollView
                // makes the cast throw.
                it.getChildAt(it.childCount - 1)
            } as View).bottom - (viewAllProductActivity.scrollView?.height!! + viewAllProductActivity.scrollView?.scrollY!!) == 0
        ) {
            val findViewById: View? = viewAllProductActivity.progressBar
            findViewById?.setVisibility(View.GONE)
            // Reaching totalPages sets the stop flag before the increment. With totalPages 3 and
            // currentPage 3, the page becomes 4 and every branch below skips its request.
            if (viewAllProductActivity.currentPage == viewAllProductActivity.totalPages) {
                viewAllProductActivity.hasNextPage = true
            }
            viewAllProductActivity.currentPage += 1
            val screenType = viewAllProductActivity.screenType
            // The checks are case sensitive and run in this order, so a type containing both
            // "Discount" and "Popular" takes the flash sale branch.
            if (screenType!!.contains("Discount", false)) {
                if (!viewAllProductActivity.hasNextPage) {
                    val viewAllPresenter = viewAllProductActivity.presenter as ViewAllPresenter
                    val sessionId = viewAllPresenter.sessionPrefs.prefs.getString("session_id", null)
                    val jsonRpcRequest = JsonRpcRequest("2.0")
                    (viewAllPresenter.view as ViewAllProductActivity).showLoading()
                    // The flash sale request carries no page number. HideLoadingRunnable with code
                    // 7 hides loading when the request ends, and ProductResponseHandler codes 4
                    // and 5 handle success and failure.
                    val flashSaleRequest = viewAllPresenter.rpcSession.getFlashSaleProduct(jsonRpcRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doFinally(HideLoadingRunnable(viewAllPresenter, 7))
                    val observer = ConsumerObserver<Any>(
                        FunctionConsumer(ProductResponseHandler(viewAllPresenter, 4), 3),
                        FunctionConsumer(ProductResponseHandler(viewAllPresenter, 5), 4)
                    )
                    flashSaleRequest.subscribe(observer)
                    viewAllPresenter.disposable = observer
                    // The observer is stored as the disposable and also added to subscriptions, so
                    // either can be used to dispose it.
                    viewAllPresenter.subscriptions.add(observer)
                    return
                }
                return
            }
            val screenType2 = viewAllProductActivity.screenType 
            if (screenType2!!.contains("filter", false)) {
                if (!viewAllProductActivity.hasNextPage) {
                    val viewAllPresenter2 = viewAllProductActivity.presenter as ViewAllPresenter
                    val page = viewAllProductActivity.currentPage
                    // A missing sort order or search key is sent as an empty string.
                    val sortKey = viewAllProductActivity.sortOrder ?: ""
                    val searchTerm = viewAllProductActivity.searchKey ?: ""
                    viewAllPresenter2.filterProducts(page, sortKey, searchTerm)
                    return
                }
                return
            }
            val screenType3 = viewAllProductActivity.screenType 
            if (screenType3!!.contains("Popular", false)) {
                if (!viewAllProductActivity.hasNextPage) {
                    (viewAllProductActivity.presenter as ViewAllPresenter).loadPopularProducts(viewAllProductActivity.currentPage)
                    return
                }
                return
            }
            val screenType4 = viewAllProductActivity.screenType 
            // Screens other than "All Products" search with the activity's searchKey, while "All
            // Products" searches with an empty term.
            if (!screenType4!!.contains("All Products", false)) {
                if (!viewAllProductActivity.hasNextPage) {
                    (viewAllProductActivity.presenter as ViewAllPresenter).searchProducts(viewAllProductActivity.currentPage, viewAllProductActivity.searchKey ?: "")
                }
            } else if (!viewAllProductActivity.hasNextPage) {
                (viewAllProductActivity.presenter as ViewAllPresenter).searchProducts(viewAllProductActivity.currentPage, "")
            }
        }
    }
}
