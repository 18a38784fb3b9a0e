/*
 * Acts as the callback for quick-order requests, where the kind given at construction decides
 * whether the incoming value is read as a success response or as a Throwable. Success kinds 4, 6
 * and 0 cast the value to the multi-order, single-order or add-to-cart response, show any error
 * message, and pass any result on to the QuickOrderView. Kind 2 hides the loading state, and every
 * other kind sends the Throwable through handleError. All output goes through the presenter's
 * view.
 */
package pririrex

import com.alrilix.sbgerpapplication.data.remote.response.AddToCartDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.MultiQuickOrderDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.QuickOrderDataResponse
import com.alrilix.sbgerpapplication.data.vo.QuickOrderDataVO
import retrofit2.HttpException
import app.ui.nav.AppNavigator

// kind selects which response or error this handler processes
class QuickOrderResponseHandler(
    private val presenter: QuickOrderPresenter,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Turns any failure into one string for showError; a non-HTTP Throwable without a message
     * leaves the string as "", and showError is still called with it.
     */
    private fun handleError(e: Throwable) {
        var message = ""
        // For HttpException the text is taken from the raw JSON through AppNavigator.extractErrorMessage. A
        // null e.response() or null JSON throws a NullPointerException here.
        if (e is HttpException) {
            val jsonRaw = e.response()!!.errorBody()?.string()
            message = AppNavigator.extractErrorMessage(jsonRaw!!)
        } else {
            if (e.message != null) {
                message = e.message!!
            }
        }
        presenter.getView().showError(message)
    }

    /**
     * The value arrives untyped, so each branch casts it; a kind paired with the wrong value type
     * throws ClassCastException.
     */
    override operator fun invoke(response: Any?) {
        when (kind) {
            1 -> handleError(response as Throwable)
            2 -> (presenter.getView() as QuickOrderView).hideLoading()

            3 -> handleError(response as Throwable)
            4 -> {
                val baseResponse = response as MultiQuickOrderDataResponse
                // The error and the result are checked separately, so a response that carries both
                // shows the error and still loads the products.
                if (baseResponse.error != null) {
                    presenter.getView().showError(baseResponse.error?.message!!)
                }
                // The product list is cast to MutableList<QuickOrderDataVO> before it is passed to
                // onProductsLoaded.
                if (baseResponse.multiQuickResult != null) {
                    (presenter.getView() as QuickOrderView)
                        .onProductsLoaded(
                            baseResponse.multiQuickResult?.multiQuickDataVO as MutableList<QuickOrderDataVO>
                        )
                }
            }

            5 -> handleError(response as Throwable)
            6 -> {
                val fetchProductResponse = response as QuickOrderDataResponse
                if (fetchProductResponse.error != null) {
                    presenter.getView().showError(fetchProductResponse.error?.message!!)
                }
                // As in the multi-order branch, the checked product result is passed on even if an
                // error was already shown.
                if (fetchProductResponse.result != null) {
                    (presenter.getView() as QuickOrderView).onProductChecked(fetchProductResponse.result!!)
                }
            }

            7 -> handleError(response as Throwable)
            // The click listener never creates kind 0; this branch reads an AddToCartDataResponse
            // and reports the added item through onItemAdded.
            0 -> {
                val addToCartDataResponse = response as AddToCartDataResponse
                if (addToCartDataResponse.error != null) {
                    presenter.getView()
                        .showError(addToCartDataResponse.error?.message!!)
                }
                // When resultResponse is present, both its message and its productData are
                // force-unwrapped before they are passed on.
                if (addToCartDataResponse.resultResponse != null) {
                    (presenter.getView() as QuickOrderView).onItemAdded(
                        addToCartDataResponse.resultResponse?.message!!,
                        addToCartDataResponse.resultResponse?.productData!!
                    )
                }
            }

            else -> handleError(response as Throwable)
        }
    }
}
