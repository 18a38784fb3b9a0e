/*
 * Turns API results and errors from the buy-now screen into changes on BuyNowConfirmationActivity,
 * reaching the activity through the presenter's companion viewOf. One class serves every case: it
 * extends Lambda with arity 1 and implements (Any?) -> Any, so an instance can be handed to code
 * that expects a one-argument function. The presenter builds one with kind 4 as the error handler
 * for its cart update. The coupon and cart branches write the same total, subtotal and tax views
 * on the activity, following the same display rules.
 */
package app.buynow

import android.util.Log
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.data.remote.response.AddCouponDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.SaleOrderCurrentCartResponse
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.data.vo.CouponSaleOrderDataVO
import com.alrilix.sbgerpapplication.data.vo.SaleOrderResponseDataVO
import com.alrilix.sbgerpapplication.ui.buy_now.BuyNowConfirmationActivity
import retrofit2.HttpException as ApiHttpException
import kotlin.jvm.internal.Lambda
import app.ui.nav.AppNavigator

// kind 0 handles a coupon response, 2 a current cart response, every other kind an error
class BuyNowResponseHandler(val presenter: BuyNowConfirmationPresenter, val kind: Int) : Lambda<Any>(1), (Any?) -> Any {

    /**
     * The kind fixed at construction picks the branch, and value is cast to the type that branch
     * expects. A handler subscribed with a kind that does not match its payload throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        when (this.kind) {
            0 -> {
                val addCouponResp = value as AddCouponDataResponse
                // A response without couponSaleOrder changes nothing on screen.
                if (addCouponResp.result?.couponSaleOrder != null) {
                    var currentData: CouponSaleOrderDataVO = addCouponResp.result?.couponSaleOrder!!
                    (BuyNowConfirmationPresenter.viewOf(presenter) as BuyNowConfirmationActivity).apply {
                        // A total is shown only when it is a String. For example, "1,500" goes
                        // into both total views, while null or a value of any other type shows
                        // "---".
                        if (currentData.amount_total != null) {
                            if (currentData.amount_total is String) {
                                finalTotalText?.setText("${currentData.amount_total}")
                                totalInfoText?.text = "${currentData.amount_total}"
                            } else {
                                finalTotalText?.setText("---")
                                totalInfoText?.text = "---"
                            }
                        } else {
                            finalTotalText?.setText("---")
                            totalInfoText?.text = "---"
                        }
                        // The subtotal and tax rows are considered only when amount_tax is
                        // non-null and not empty. An empty amount_tax hides all four views, even
                        // when amount_untaxed holds a String.
                        if (currentData.amount_tax != null && currentData.amount_tax != "") {
                            if (currentData.amount_untaxed != null) {
                                // A String amount_untaxed shows the subtotal row with that text,
                                // and a value of any other type hides it, whatever the tax row
                                // does.
                                if (currentData.amount_untaxed is String) {
                                    subtotalText?.visibility = View.VISIBLE
                                    subtotalMmkText?.visibility = View.VISIBLE
                                    subtotalMmkText?.setText("${currentData.amount_untaxed}")
                                } else {
                                    subtotalText?.visibility = View.GONE
                                    subtotalMmkText?.visibility = View.GONE
                                }
                            } else {
                                subtotalText?.visibility = View.GONE
                                subtotalMmkText?.visibility = View.GONE
                            }
                            // amount_tax is non-empty here, but the tax row is still hidden unless
                            // the value is a String.
                            if (currentData.amount_tax is String) {
                                taxInfoText?.visibility = View.VISIBLE
                                taxLabel?.visibility = View.VISIBLE
                                taxInfoText?.text = "${currentData.amount_tax}"
                            } else {
                                taxInfoText?.visibility = View.GONE
                                taxLabel?.visibility = View.GONE
                            }
                        } else {
                            subtotalText?.visibility = View.GONE
                            subtotalMmkText?.visibility = View.GONE
                            taxInfoText?.visibility = View.GONE
                            taxLabel?.visibility = View.GONE
                        }
                    }
                }
            }
            1 -> {
                val throwable: Throwable = value as Throwable
                if (throwable is ApiHttpException) {
                    val responseBody = throwable.response()!!.errorBody()
                    val errorResponse = responseBody?.string()
                    AppNavigator.extractErrorMessage(errorResponse!!)
                    BuyNowConfirmationPresenter.viewOf(presenter) as BuyNowConfirmationActivity
                } else {
                    throwable.message
                    BuyNowConfirmationPresenter.viewOf(presenter) as BuyNowConfirmationActivity
                }
            }
            2 -> {
                val shoppingCartResp = value as SaleOrderCurrentCartResponse
                // If result is null, toString is skipped and !! throws, so a missing result ends
                // in an exception rather than in the "bad response" log below.
                val result: String = shoppingCartResp.result?.toString()!!

                if (result.length > 0) {
                    // Both casts are to non-null types, so a null sale_order_lines or sale_order
                    // throws here before any view is touched.
                    val cartLines = shoppingCartResp.result?.sale_order_lines as MutableList<CartProductDataVO>
                    val saleOrder = shoppingCartResp.result?.sale_order as SaleOrderResponseDataVO
                    (BuyNowConfirmationPresenter.viewOf(presenter) as BuyNowConfirmationActivity).apply {
                        // cartItems is replaced before the adapter is updated. An empty list also
                        // gets notifyDataSetChanged after setItems.
                        cartItems = cartLines
                        if (cartLines.isNotEmpty()) {
                            cartAdapter?.setItems(cartItems)
                        } else {
                            cartAdapter?.setItems(cartItems)
                            cartAdapter?.notifyDataSetChanged()
                        }
                        // Same total rule as the coupon branch: a String is shown, anything else
                        // shows "---".
                        if (saleOrder.amount_total != null) {
                            if (saleOrder.amount_total is String) {
                                finalTotalText?.setText("${saleOrder.amount_total}")
                                totalInfoText?.text = "${saleOrder.amount_total}"
                            } else {
                                finalTotalText?.setText("---")
                                totalInfoText?.text = "---"
                            }
                        } else {
                            finalTotalText?.setText("---")
                            totalInfoText?.text = "---"
                        }
                        // Same tax rule as the coupon branch: a null or empty amount_tax hides the
                        // subtotal and tax rows together.
                        if (saleOrder.amount_tax != null && saleOrder.amount_tax != "") {
                            if (saleOrder.amount_untaxed != null) {
                                if (saleOrder.amount_untaxed is String) {
                                    subtotalText?.visibility = View.VISIBLE
                                    subtotalMmkText?.visibility = View.VISIBLE
                                    subtotalMmkText?.setText("${saleOrder.amount_untaxed}")
                                } else {
                                    subtotalText?.visibility = View.GONE
                                    subtotalMmkText?.visibility = View.GONE
                                }
                            } else {
                                subtotalText?.visibility = View.GONE
                                subtotalMmkText?.visibility = View.GONE
                            }
                            if (saleOrder.amount_tax is String) {
                                taxInfoText?.visibility = View.VISIBLE
                                taxLabel?.visibility = View.VISIBLE
                                taxInfoText?.text = "${saleOrder.amount_tax}"
                            } else {
                                taxInfoText?.visibility = View.GONE
                                taxLabel?.visibility = View.GONE
                            }
                        } else {
                            subtotalText?.visibility = View.GONE
                            subtotalMmkText?.visibility = View.GONE
                            taxInfoText?.visibility = View.GONE
                            taxLabel?.visibility = View.GONE
                        }
                    }
                    // Both outcomes are logged under the tag "superlog".
                    Log.d("superlog", "good response!")

                } else {
                    Log.d("superlog", "bad response!")

                }
            }
            3 -> {
                val throwable: Throwable = value as Throwable
                if (throwable is ApiHttpException) {
                    val responseBody = throwable.response()!!.errorBody()
                    val errorResponse = responseBody?.string()
                    AppNavigator.extractErrorMessage(errorResponse!!)
                    BuyNowConfirmationPresenter.viewOf(presenter) as BuyNowConfirmationActivity
                } else {
                    throwable.message
                    BuyNowConfirmationPresenter.viewOf(presenter) as BuyNowConfirmationActivity
                }
            }
            else -> {
                // Reached for every kind above 3 and below 0, including the kind 4 that the
                // presenter uses for update errors, so this branch is the one that shows those
                // errors to the user.
                val throwable: Throwable = value as Throwable
                if (throwable is ApiHttpException) {
                    // response() and the error body text are both forced with !!, so an
                    // HttpException that has no response or no error body throws here instead of
                    // showing a toast.
                    val responseBody = throwable.response()!!.errorBody()
                    val errorResponse = responseBody?.string()
                    // The raw error body text goes to AppNavigator.extractErrorMessage, and its
                    // result becomes the toast text, with the activity serving as the Context.
                    val message = AppNavigator.extractErrorMessage(errorResponse!!)
                    Toast.makeText(BuyNowConfirmationPresenter.viewOf(presenter) as BuyNowConfirmationActivity, message, Toast.LENGTH_SHORT).show()
                } else {
                    // Falls back to toString when there is no message. An exception whose message
                    // is null then toasts just its class name.
                    val message = throwable.message ?: throwable.toString()
                    Toast.makeText(BuyNowConfirmationPresenter.viewOf(presenter) as BuyNowConfirmationActivity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Unit is returned from every branch so the value fits the (Any?) -> Any signature.
        return Unit
    }
}
