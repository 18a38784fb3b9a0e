/*
 * Routes the outcome of each network call made for the view-all product screen to that screen. A
 * handler is built with the presenter and a kind number, and the caller invokes it with a single
 * value. invoke branches on the kind: wishlist, current-info, category and slider bodies are
 * handled inline, product bodies go to onProductResponse, and failures go to onTaxError. Every
 * branch reaches the screen by casting presenter.view to ViewAllProductActivity, so the
 * presenter's view must be that activity whenever a handler runs. Kinds outside 0 to 16 are
 * treated as failures.
 */
package app.products.callback

import android.view.View
import app.adapter.SliderAdapter
import app.adapter.WishlistProductListAdapter
import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.data.remote.response.AddToWishlistDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.CurrentInfoDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.MainCategoryResponse
import com.alrilix.sbgerpapplication.data.remote.response.ProductDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.SliderImageResponse
import com.alrilix.sbgerpapplication.data.vo.MainCategoriesDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.SliderImageDataVO
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity
import retrofit2.HttpException as ApiHttpException
import kotlin.jvm.internal.Lambda

/**
 * One handler per request and outcome. The kind fixes what value must be: kinds 0, 2, 4, 6, 8, 10,
 * 12, 14 and 16 receive a response body, and every other kind receives a Throwable.
 */
class ProductResponseHandler(
    val presenter: ViewAllPresenter,
    val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * A value of the wrong type for the kind throws ClassCastException, and a null value on a success
     * kind throws NullPointerException.
     */
    override fun invoke(value: Any?) {
        // The kind alone picks the branch. For example, kind 4 casts the value to
        // ProductDataResponse and passes it on, while kind 5 casts the value to Throwable and
        // shows it as an error.
        when (kind) {
            // Handles the wishlist-add body. The error check and the result check are independent,
            // so a body carrying both shows the error and still asks the presenter for the
            // wishlist ids.
            0 -> AddToWishlistDataResponse::class.java.cast(value)!!
                .let { response ->
                    if (response.error != null) {
                        val activity = presenter.view as ViewAllProductActivity
                        activity.showError(response.error!!.message!!)
                    }
                    if (response.result != null) {
                        val activity = presenter.view as ViewAllProductActivity
                        // The result's message and status are read and asserted non-null. A result
                        // missing either one throws before getWishlistIds is reached.
                        response.result?.message!!
                        val result = response.result?.status!!
                        (activity.getPresenter() as ViewAllPresenter).getWishlistIds()
                    }
                }
            1 -> onTaxError(value as Throwable)
            // Handles the current-info body. A body without currentInfoData does nothing, and the
            // screen is not restarted.
            2 -> CurrentInfoDataResponse::class.java.cast(value)!!
                .let { response ->
                    if (response.currentInfoData != null) {
                        // Stores the product template ids in session prefs before the activity
                        // reads them back through its session manager. This order is what makes
                        // the copy below see the new ids.
                        presenter.sessionPrefs.saveWishlistIds(
                            response.currentInfoData?.productTemplateIdList as ArrayList<Int?>
                        )
                        val activity = presenter.view as ViewAllProductActivity
                        // The activity's wishlistIds is replaced only when the session manager
                        // returns a non-null list. Otherwise the previous list is kept.
                        if (activity.sessionManager?.wishlistIds != null) {
                            activity.wishlistIds = activity.sessionManager?.wishlistIds as ArrayList<Int>
                        }
                        // Finishing the activity and then starting it again with its own intent
                        // rebuilds the screen. The new instance can then build its lists from the
                        // stored wishlist ids.
                        activity.finish()
                        activity.startActivity(activity.intent)
                    }
                }
            3 -> onTaxError(value as Throwable)
            4 -> onProductResponse(value as ProductDataResponse)
            5 -> onTaxError(value as Throwable)
            // Handles the main-category body. Any error message is shown, and then the category
            // list is applied if one is present.
            6 -> MainCategoryResponse::class.java.cast(value)!!
                .let { response ->
                    if (response.error != null) {
                        val activity = presenter.view as ViewAllProductActivity
                        activity.showError(response.error?.message!!)
                    }
                    if (response.mainCategoryResult?.mainCategoriesLists != null) {
                        val lists = response.mainCategoryResult?.mainCategoriesLists
                            as MutableList<MainCategoriesDataVO>
                        val view = presenter.view as ViewAllProductActivity
                        // An empty category list leaves the previous categoryList and the adapter
                        // contents unchanged.
                        if (lists.isNotEmpty()) {
                            view.categoryList = lists
                            view.categoryAdapter?.setCategories(lists)
                        }
                    }
                }
            7 -> onTaxError(value as Throwable)
            8 -> onProductResponse(value as ProductDataResponse)
            9 -> onTaxError(value as Throwable)
            10 -> onProductResponse(value as ProductDataResponse)
            11 -> onTaxError(value as Throwable)
            // Handles the slider-image body. The error is shown first, and then the image list is
            // applied if it exists.
            12 -> SliderImageResponse::class.java.cast(value)!!
                .let { response ->
                    if (response.error != null) {
                        val activity = presenter.view as ViewAllProductActivity
                        activity.showError(response.error?.message!!)
                    }
                    if (response.sliderImgResult?.sliderImgList != null) {
                        val lists = response.sliderImgResult?.sliderImgList
                            as MutableList<SliderImageDataVO>
                        val view = presenter.view as ViewAllProductActivity
                        // placeholderList is assigned even when the list is empty. The slider
                        // adapter is only replaced for a non-empty list.
                        view.placeholderList = lists as MutableList<Any>
                        if (lists.isNotEmpty()) {
                            // A fresh SliderAdapter is built on every response and replaces the
                            // slider's previous adapter. Auto-cycling is then switched on and
                            // started.
                            val adapter = SliderAdapter(view, lists)
                            view.sliderView?.setSliderAdapter(adapter)
                            view.sliderView?.setAutoCycle(true)
                            view.sliderView?.startAutoCycle()
                        }
                    }
                }
            13 -> onTaxError(value as Throwable)
            14 -> onProductResponse(value as ProductDataResponse)
            15 -> onTaxError(value as Throwable)
            16 -> onProductResponse(value as ProductDataResponse)
            else -> onTaxError(value as Throwable)
        }
    }

    // Shows a product response; the kind selects how the result reaches the screen.
    fun onProductResponse(response: ProductDataResponse) {
        // Kinds 4, 8 and 14 hand the whole product result to showProducts. Kind 10 updates the
        // list and page count on the existing adapter. Every other kind builds a new
        // wishlist-aware adapter first.
        when (kind) {
            4 -> {
                // In every product branch, the error and the result are checked separately, so one
                // response can both show an error and display products.
                if (response.error != null) {
                    (presenter.view as ViewAllProductActivity)
                        .showError(response.error?.message!!)
                }
                if (response.productResult != null) {
                    (presenter.view as ViewAllProductActivity)
                        .showProducts(response.productResult!!)
                }
            }
            8 -> {
                if (response.error != null) {
                    (presenter.view as ViewAllProductActivity)
                        .showError(response.error?.message!!)
                }
                if (response.productResult != null) {
                    (presenter.view as ViewAllProductActivity)
                        .showProducts(response.productResult!!)
                }
            }
            10 -> {
                if (response.error != null) {
                    (presenter.view as ViewAllProductActivity)
                        .showError(response.error?.message!!)
                }
                if (response.productResult != null) {
                    val view = presenter.view as ViewAllProductActivity
                    val pr = response.productResult!!
                    val lists = pr.productLists as MutableList<ProductDataVO>
                    view.productList = lists
                    // A missing totalPage becomes 0.
                    view.totalPages = pr.totalPage ?: 0
                    // Only a non-empty list hides the popular-product and flash-sale views and
                    // feeds the adapter. An empty list still replaces productList and totalPages
                    // but leaves the visible items as they were.
                    if (lists.isNotEmpty()) {
                        view.popularProductView?.visibility = View.GONE
                        view.flashSaleText?.visibility = View.GONE
                        view.popularProductView?.visibility = View.GONE
                        // setProducts runs on whatever adapter the activity already holds. If
                        // productAdapter is null, the list is stored but not displayed.
                        view.productAdapter?.setProducts(lists)
                    }
                }
            }
            14 -> {
                if (response.error != null) {
                    (presenter.view as ViewAllProductActivity)
                        .showError(response.error?.message!!)
                }
                if (response.productResult != null) {
                    (presenter.view as ViewAllProductActivity)
                        .showProducts(response.productResult!!)
                } else {
                    // With no product result, this only asserts that the view is non-null. It
                    // throws NullPointerException if the presenter has no view.
                    presenter.view!!
                }
            }
            else -> {
                if (response.error != null) {
                    (presenter.view as ViewAllProductActivity)
                        .showError(response.error?.message!!)
                }
                if (response.productResult != null) {
                    val view = presenter.view as ViewAllProductActivity
                    val pr = response.productResult!!
                    // A new adapter is created on every response with the activity's current
                    // wishlistIds. Ids changed later are therefore not seen until the next
                    // response. productListView must be non-null here.
                    view.productAdapter = WishlistProductListAdapter(
                        view, view, view.wishlistIds
                    )
                    view.productListView!!.setAdapter(view.productAdapter)
                    // Page count is stored before the list, so totalPages is updated even when the
                    // list turns out to be empty.
                    view.totalPages = pr.totalPage ?: 0
                    val lists = pr.productLists as MutableList<ProductDataVO>
                    view.productList = lists
                    // noDataText is toggled by list size. For example, zero products show the
                    // empty-state text, and three products hide it and fill the adapter.
                    if (lists.isNotEmpty()) {
                        view.noDataText?.visibility = View.GONE
                        view.productAdapter?.setProducts(lists)
                    } else {
                        view.noDataText?.visibility = View.VISIBLE
                    }
                } else {
                    presenter.view!!
                }
            }
        }
    }

    // Shows the message of a failed request, taken from the error body when there is one.
    fun onTaxError(error: Throwable) {
        // Every kind branch does the same thing; the kind only chooses which copy runs. An HTTP
        // failure has its error body text parsed by AppNavigator.extractErrorMessage. Any other
        // failure shows its message, or an empty string when the message is null.
        when (kind) {
            1 -> if (error is ApiHttpException) {
                // The HTTP response and its error body text are asserted non-null, so an
                // HttpException without them throws here. ResponseBody.string() consumes the body,
                // so it can be read only once.
                val msg = AppNavigator.extractErrorMessage(
                    error.response()!!.errorBody()?.string()!!
                )
                (presenter.view as ViewAllProductActivity).showError(msg)
            } else {
                (presenter.view as ViewAllProductActivity).showError(error.message ?: "")
            }
            // Same handling as kind 1, for the current-info request failure.
            3 -> if (error is ApiHttpException) {
                (presenter.view as ViewAllProductActivity).showError(
                    AppNavigator.extractErrorMessage(
                        error.response()!!.errorBody()?.string()!!
                    )
                )
            } else {
                (presenter.view as ViewAllProductActivity).showError(error.message ?: "")
            }
            // Same handling as kind 1, for the failure paired with product kind 4.
            5 -> if (error is ApiHttpException) {
                (presenter.view as ViewAllProductActivity).showError(
                    AppNavigator.extractErrorMessage(
                        error.response()!!.errorBody()?.string()!!
                    )
                )
            } else {
                (presenter.view as ViewAllProductActivity).showError(error.message ?: "")
            }
            // Same handling as kind 1, for the failure paired with category kind 6.
            7 -> if (error is ApiHttpException) {
                (presenter.view as ViewAllProductActivity).showError(
                    AppNavigator.extractErrorMessage(
                        error.response()!!.errorBody()?.string()!!
                    )
                )
            } else {
                (presenter.view as ViewAllProductActivity).showError(error.message ?: "")
            }
            // Same handling as kind 1, for the failure paired with product kind 8.
            9 -> if (error is ApiHttpException) {
                (presenter.view as ViewAllProductActivity).showError(
                    AppNavigator.extractErrorMessage(
                        error.response()!!.errorBody()?.string()!!
                    )
                )
            } else {
                (presenter.view as ViewAllProductActivity).showError(error.message ?: "")
            }
            // Same handling as kind 1, for the failure paired with product kind 10.
            11 -> if (error is ApiHttpException) {
                (presenter.view as ViewAllProductActivity).showError(
                    AppNavigator.extractErrorMessage(
                        error.response()!!.errorBody()?.string()!!
                    )
                )
            } else {
                (presenter.view as ViewAllProductActivity).showError(error.message ?: "")
            }
            // Same handling as kind 1, for the failure paired with slider kind 12.
            13 -> if (error is ApiHttpException) {
                (presenter.view as ViewAllProductActivity).showError(
                    AppNavigator.extractErrorMessage(
                        error.response()!!.errorBody()?.string()!!
                    )
                )
            } else {
                (presenter.view as ViewAllProductActivity).showError(error.message ?: "")
            }
            // Same handling as kind 1, for the failure paired with product kind 14. Kind 16 and
            // out-of-range kinds fall to the final branch.
            15 -> if (error is ApiHttpException) {
                (presenter.view as ViewAllProductActivity).showError(
                    AppNavigator.extractErrorMessage(
                        error.response()!!.errorBody()?.string()!!
                    )
                )
            } else {
                (presenter.view as ViewAllProductActivity).showError(error.message ?: "")
            }
            else -> if (error is ApiHttpException) {
                (presenter.view as ViewAllProductActivity).showError(
                    AppNavigator.extractErrorMessage(
                        error.response()!!.errorBody()?.string()!!
                    )
                )
            } else {
                (presenter.view as ViewAllProductActivity).showError(error.message ?: "")
            }
        }
    }
}
