/*
 * Turns the presenter's request outcomes into calls on its view, with switchId choosing the
 * branch. invoke treats ids 0, 2 and 4 as success values and casts data to the matching response
 * type; every other id is handed to handleError as a Throwable. handleError takes its message from
 * the HTTP error body when the failure is a retrofit HttpException, and otherwise from the
 * exception's own message. It then shows that message through the presenter's view.
 */
package app.cart

import android.util.Log
import com.alrilix.sbgerpapplication.data.remote.response.AddCouponDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.JsonRpcBaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.PaymentAcquirersResponseDataVO
import com.alrilix.sbgerpapplication.data.remote.response.PriceListResponseDataVO
import com.alrilix.sbgerpapplication.data.remote.response.SaleOrderCurrentCartResponse
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.data.vo.SaleOrderResponseDataVO
import com.alrilix.sbgerpapplication.data.vo.ServiceDataVO
import retrofit2.HttpException as ApiHttpException
import app.ui.nav.AppNavigator

// switchId selects which request callback of the presenter this instance handles
class CartResultHandler(
    private val presenter: CartPresenter,
    private val switchId: Int
) : Function1<Any, Any> {

    /**
     * Always returns Unit; data whose runtime type does not match the branch for switchId throws
     * ClassCastException.
     */
    override fun invoke(data: Any): Any {
        when (switchId) {
            0 -> {
                val response = data as AddCouponDataResponse
                // Error and coupon result are checked separately, so a response carrying both
                // shows the error and then the coupon; a null error message is shown as an empty
                // string.
                if (response.error != null) CartPresenter.viewOf(presenter).showError(response.error?.message ?: "")
                if (response.result?.couponSaleOrder != null) {
                    CartPresenter.viewOf(presenter).showCouponSaleOrder(response.result?.couponSaleOrder!!)
                }
            }

            1 -> handleError(data as Throwable)
            2 -> {
                val response = data as SaleOrderCurrentCartResponse
                if (response?.error != null) {
                    CartPresenter.viewOf(presenter).showError(response.error?.message!!)
                }
                // A null result only logs; otherwise the five result fields are cast to the view's
                // list and VO types and passed together to showSaleOrderDetail.
                if (response.result != null) {
                    CartPresenter.viewOf(presenter).showSaleOrderDetail(response.result?.sale_order_lines as MutableList<CartProductDataVO>,
                        response.result?.sale_order as SaleOrderResponseDataVO,
                        response.result?.pricelist as PriceListResponseDataVO,
                        response.result?.services as MutableList<ServiceDataVO>,
                        response.result?.payment_acquirers as MutableList<PaymentAcquirersResponseDataVO>)
                    Log.d("superlog", "good response!")
                } else {
                    Log.d("superlog", "bad response!")
                }
            }
            3 -> {
                handleError(data as Throwable)
            }
            4 -> {
                val response = data as JsonRpcBaseResponse
                CartPresenter.viewOf(presenter).showEmptyState()
            }

            // The else branch covers id 6, used for updateCartItem failures.
            5 -> handleError(data as Throwable)
            else -> handleError(data as Throwable)
        }
        return Unit
    }

    fun handleError(throwable: Throwable) {
        // All three branches build the message the same way; only id 3 also logs which kind of
        // failure arrived.
        when (switchId) {
            1 -> {
                val message = if (throwable is ApiHttpException) {
                    val response = throwable.response()
                    // The error body is read once as a string, and parseErrorMessage turns that
                    // raw body into the text shown.
                    AppNavigator.parseErrorMessage(response!!.errorBody()?.string()!!)
                } else {
                    // Non-HTTP failures, such as network I/O errors, show their message, or an
                    // empty string when it is null.
                    throwable.message ?: ""
                }
                CartPresenter.viewOf(presenter).showError(message)
            }
            3 -> {
                val message = if (throwable is ApiHttpException) {
                    Log.d("superlog", "http response!")
                    val response = throwable.response()
                    AppNavigator.parseErrorMessage(response!!.errorBody()?.string()!!)
                } else {
                    Log.d("superlog", "horror response!")
                    throwable.message ?: ""
                }
                CartPresenter.viewOf(presenter).showError(message)
            }

            else -> {
                val message = if (throwable is ApiHttpException) {
                    val response = throwable.response()
                    AppNavigator.parseErrorMessage(response!!.errorBody()?.string()!!)
                } else {
                    throwable.message ?: ""
                }
                CartPresenter.viewOf(presenter).showError(message)
            }
        }
    }
}
