/*
 * Fills the order confirmation detail screen from one callback result; the branch passed at
 * construction decides what the argument must be. Branch 0 treats it as a SaleOrderDetailsResponse
 * and sets the header texts, the visibility of the totals rows, the order line list and the
 * payment history list. Every other branch treats it as a Throwable and shows an error message.
 * Each path casts presenter.view to OrderConfirmDetailActivity, so that activity must be the
 * presenter's view whenever the handler runs.
 */
package app.order.detail

import android.view.View.GONE
import android.view.View.VISIBLE
import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.data.remote.response.PaymentTransactionDataVO
import com.alrilix.sbgerpapplication.data.remote.response.SaleOrderDetailsResponse
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.ui.order.OrderConfirmDetailActivity
import retrofit2.HttpException as ApiHttpException

/**
 * The branch must match the kind of value passed to invoke: branch 0 with a response and every
 * other value with a Throwable. Any other pairing fails at the cast with a ClassCastException.
 */
class SaleOrderDetailHandler(
    private val presenter: OrderConfirmPresenter,
    private val branch: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (branch) {
            0 -> {
                val response = arg as SaleOrderDetailsResponse
                val result = response.result

                // The order header, the order lines and the payments are each checked on their
                // own, so a result with only lines or only payments still updates those parts.
                if (result?.sale_order != null) {
                    val view = presenter.view as OrderConfirmDetailActivity
                    val saleOrder = result.sale_order!!

                    // Customer name logic
                    val customer = saleOrder.invoice_address?.name
                    // A null or non-String name shows "---", and so does the literal text "False".
                    if (customer is String && customer != "False") {
                        view.customerNameText?.text = customer
                    } else {
                        view.customerNameText?.text = "---"
                    }

                    // Phone logic
                    val phone = saleOrder.invoice_address?.phone
                    if (phone is String && phone != "False") {
                        view.customerPhoneText?.text = phone
                    } else {
                        view.customerPhoneText?.text = "---"
                    }

                    // Address logic
                    if (saleOrder.invoice_address?.state_id != null) {
                        val state = saleOrder.invoice_address?.state_id?.name
                        val street = saleOrder.invoice_address?.street
                        val city = saleOrder.invoice_address?.city_id?.name
                        val township = saleOrder.invoice_address?.township_id?.name

                        // Street is printed only together with state. The order is street, state,
                        // city, township, for example "Main St, StateName, CityName, TownName";
                        // city and township are not checked here.
                        if (state is String && street is String) {
                            view.customerAddressText?.text = "$street, $state, $city, $township"
                        } else if (state is String) {
                            view.customerAddressText?.text = "$state, $city, $township"
                        } else {
                            view.customerAddressText?.text = "---"
                        }
                    } else {
                        view.customerAddressText?.text = "---"
                    }

                    // Total amount
                    val total = saleOrder.amount_total
                    // A non-String total hides the text view rather than clearing it.
                    if (total is String) {
                        view.totalAmountText?.visibility = VISIBLE
                        view.totalAmountText?.text = total
                    } else {
                        view.totalAmountText?.visibility = GONE
                    }

                    // Tax and subtotal
                    val tax = saleOrder.amount_tax
                    val subtotal = saleOrder.amount_untaxed

                    // Any non-null tax, even one that is not a String, shows totalView. In that
                    // case the subtotal and tax rows are still decided separately by their own
                    // String checks.
                    if (tax != null) {
                        view.totalView?.visibility = VISIBLE
                        if (subtotal is String) {
                            view.subTotalLabel?.visibility = VISIBLE
                            view.subTotalAmountText?.visibility = VISIBLE
                            view.subTotalAmountText?.text = subtotal
                        } else {
                            view.subTotalLabel?.visibility = GONE
                            view.subTotalAmountText?.visibility = GONE
                        }

                        if (tax is String) {
                            view.taxLabel?.visibility = VISIBLE
                            view.taxAmountText?.visibility = VISIBLE
                            view.taxAmountText?.text = tax
                        } else {
                            view.taxLabel?.visibility = GONE
                            view.taxAmountText?.visibility = GONE
                        }
                    } else {
                        // With no tax value, the whole totals area and all of its tax rows are
                        // hidden.
                        view.totalView?.visibility = GONE
                        view.subTotalLabel?.visibility = GONE
                        view.subTotalAmountText?.visibility = GONE
                        view.taxLabel?.visibility = GONE
                        view.taxAmountText?.visibility = GONE
                    }

                    // Discount
                    val hasDiscount = saleOrder.has_discount
                    // Runs after the tax block and leaves its choices: has_discount false hides
                    // the discount row only. A null has_discount changes nothing.
                    if (hasDiscount != null) {
                        if (hasDiscount) {
                            // Setting totalView visible here overrides the tax block hiding it. A
                            // discount can therefore show while the subtotal and tax rows stay
                            // hidden.
                            view.totalView?.visibility = VISIBLE
                            val discount = saleOrder.amount_discount
                            if (discount is String) {
                                view.discountLabel?.visibility = VISIBLE
                                view.discountAmountText?.visibility = VISIBLE
                                view.discountAmountText?.text = discount
                            } else {
                                view.discountLabel?.visibility = GONE
                                view.discountAmountText?.visibility = GONE
                            }
                        } else {
                            view.discountLabel?.visibility = GONE
                            view.discountAmountText?.visibility = GONE
                        }
                    }

                    // Order status
                    val status = saleOrder.display_state
                    if (status is String) {
                        view.orderStatusText?.visibility = VISIBLE
                        view.orderStatusText?.text = status
                    } else {
                        view.orderStatusText?.visibility = GONE
                    }
                }

                // Order lines
                if (result?.sale_order_lines != null) {
                    val view = presenter.view as OrderConfirmDetailActivity
                    // The list object is kept on the view. An empty list is stored but is not
                    // passed to the adapter, so the adapter keeps whatever items it had before.
                    view.items = result.sale_order_lines as MutableList<CartProductDataVO>
                    if (view.items!!.isNotEmpty()) {
                        view.orderListAdapter?.setItems(view.items)
                    }
                }

                // Payment transactions
                if (result?.paymentTransactionsList != null) {
                    val view = presenter.view as OrderConfirmDetailActivity
                    val payments = result.paymentTransactionsList as MutableList<PaymentTransactionDataVO>
                    // Both the label and the list are shown only when at least one payment exists.
                    if (payments.isNotEmpty()) {
                        view.paymentHistoryLabel?.visibility = VISIBLE
                        view.paymentInfoList?.visibility = VISIBLE
                        view.paymentInfoAdapter?.setItems(payments)
                    } else {
                        view.paymentHistoryLabel?.visibility = GONE
                        view.paymentInfoList?.visibility = GONE
                    }
                }
            }

            else -> {
                // Error handling
                val error = arg as Throwable
                val message = if (error is ApiHttpException) {
                    // For HTTP errors the raw error body is passed to
                    // AppNavigator.extractErrorMessage. This needs both the response and its error
                    // body to be present; the !! operators throw otherwise.
                    AppNavigator.extractErrorMessage(error.response()!!.errorBody()?.string()!!)
                } else {
                    // A non-HTTP error with no message shows an empty string.
                    error.message ?: ""
                }
                val view = presenter.view as OrderConfirmDetailActivity
                view.showError(message)
            }
        }
    }
}
