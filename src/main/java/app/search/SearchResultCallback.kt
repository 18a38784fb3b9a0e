/*
 * Receives the search presenter's asynchronous results and updates SearchProductActivity, the
 * presenter's view, with them. On a wishlist add, it shows any error and then triggers
 * wishlistInfoChange. On current info, it saves the wishlist ids, rebuilds the adapter with them
 * and reruns the search. On a product page, it appends that page to the accumulated results and
 * sets the empty-state views. Errors go through handleError. The activity's products holds the
 * latest page, selectedProducts holds every page shown so far, and productAdapter renders them.
 */
package app.search

import android.view.View
import com.alrilix.sbgerpapplication.data.remote.response.AddToWishlistDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.CurrentInfoDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.ProductDataResponse
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.ui.search.SearchProductActivity
import retrofit2.HttpException
import app.adapter.WishlistProductListAdapter
import app.ui.nav.AppNavigator
import search_handlers.SearchPresenter

/**
 * kind sets both the expected type of result and the handling. 0 is a wishlist add, 2 is
 * current info and 4 is a product page. 1, 3 and any other value treat result as a Throwable.
 */
class SearchResultCallback(val presenter: SearchPresenter, val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val addToWishlistDataResponse = result as AddToWishlistDataResponse
                if (addToWishlistDataResponse.error != null) {
                    // The error must carry a non-null message, or the !! throws.
                    presenter.view.showMessage(addToWishlistDataResponse.error!!.message!!)
                }
                if (addToWishlistDataResponse.result != null) {
                    // Message and status must be present; the wishlist is reloaded either way
                    val message = addToWishlistDataResponse.result?.message!!
                    val status = addToWishlistDataResponse.result?.status!!
                    (presenter.view as SearchProductActivity).getPresenter().wishlistInfoChange()
                }
            }

            1 -> handleError(result as Throwable)
            2 -> {
                val currentInfoResponse = result as CurrentInfoDataResponse
                if (currentInfoResponse.currentInfoData != null) {
                    // The ids are stored through prefHelper and then read back through the
                    // activity's session to become the adapter's recentIds.
                    presenter.prefHelper.saveWishlistIds(currentInfoResponse.currentInfoData?.productTemplateIdList as ArrayList<Int?>)
                    val activity =presenter.view as SearchProductActivity
                    if (activity.session?.getWishlistIds() != null){
                        activity.recentIds = activity.session?.getWishlistIds() as List<Int>
                    }
                    // A new adapter replaces the old one and keeps the earlier pages, then the
                    // search runs again with the current page and keyword.
                    activity.selectedProducts.removeAll(activity.products)
                    activity.productAdapter = WishlistProductListAdapter(
                        activity,
                        activity, activity.recentIds
                    )
                    activity.productAdapter?.addItems(activity.selectedProducts.toMutableList())
                    activity.productList?.adapter = activity.productAdapter

                    activity.getPresenter()
                        .search(activity.pageNumber, activity.searchInput?.text.toString())
                }
            }

            3 -> handleError(result as Throwable)
            4 -> {

                val productDataResponse = result as ProductDataResponse

                if (productDataResponse.error != null)
                    presenter.view.showMessage(productDataResponse.error?.message!!)
                if (productDataResponse.productResult != null) {

                    // toMutableList makes a copy, so later changes to the activity's lists do not
                    // touch the response object.
                    val productDataVOList =
                        (productDataResponse.productResult?.productLists as MutableList<ProductDataVO>).toMutableList()
                    // A missing total page count is stored as 0.
                    val totalPages = productDataResponse.productResult?.totalPage ?: 0


                    val activity =(presenter.view as SearchProductActivity)
                    activity.products = productDataVOList
                    // The new page is added to the running total. For example, 10 accumulated
                    // items plus a 10-item page gives 20.
                    activity.selectedProducts.addAll(productDataVOList)
                    activity.totalPages = totalPages
                    if (activity.products.isNotEmpty()) {
                        activity.noDataText?.visibility = View.GONE
                        activity.emptyImage?.visibility = View.GONE
                        // Only the new page is added, because earlier pages are already in the
                        // adapter.
                        activity.productAdapter?.addItems(activity.products)
                        activity.productAdapter?.notifyDataSetChanged()
                    }
                    // The empty state depends on the accumulated count, so an empty later page
                    // still keeps the earlier results visible.
                    if (activity.selectedProducts.size > 0) {
                        activity.noDataText?.visibility = View.GONE
                        activity.emptyImage?.visibility = View.GONE
                    } else {
                        activity.noDataText?.visibility = View.VISIBLE
                        activity.emptyImage?.visibility = View.VISIBLE

                    }

                } else {
                    (presenter.view as SearchProductActivity).noDataText?.visibility = View.VISIBLE
                    (presenter.view as SearchProductActivity).emptyImage?.visibility = View.VISIBLE

                }
            }

            else -> handleError(result as Throwable)
        }
    }

    /**
     * For an HttpException, the error body is read and passed to AppNavigator.extractErrorMessage,
     * and both the response and its body must be non-null. Any other Throwable shows its message,
     * or an empty string when the message is null.
     */
    fun handleError(e: Throwable) {
        val errorMsg = if (e is HttpException) {
            AppNavigator.extractErrorMessage(e.response()!!.errorBody()?.string()!!)
        } else {
            e.message ?: ""
        }
        (presenter.view as SearchProductActivity).showMessage(errorMsg)
    }
}
