/*
 * Fills the order detail screen from the result of a sale order details request, or shows an error
 * message there when the request fails. invoke picks the path from handlerType: type 1 casts the
 * value to SaleOrderDetailsResponse and runs four fillers in a fixed order (order header, order
 * lines, services, payments), and any other type treats the value as a Throwable. Every filler and
 * onError get the screen through activityHolder.getView() and cast it to MyOrderDetailActivity, so
 * the presenter's view must be that activity when the callback runs. Missing or non-string header
 * fields show "---" or hide their views.
 */
package app.orderdetail

import app.ui.nav.AppNavigator
import orderdetail.OrderDetailPresenter as AbstractActivityHolder
import com.alrilix.sbgerpapplication.data.remote.response.PaymentTransactionDataVO
import com.alrilix.sbgerpapplication.data.remote.response.SaleOrderDetailsResponse
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.data.vo.SaleOrderDetailsResponseDataVO
import com.alrilix.sbgerpapplication.data.vo.ServiceDataVO
import com.alrilix.sbgerpapplication.ui.my_order_detail.MyOrderDetailActivity
import kotlin.jvm.internal.Lambda
import retrofit2.HttpException as ApiHttpException

/**
 * Callback for the sale order details request.
 * Handler type 1 fills the order detail screen from the response;
 * every other handler type handles a request error.
 */
class OrderDetailResponseHandler(
    @JvmField val activityHolder: AbstractActivityHolder,
    @JvmField val handlerType: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The value is cast to the type expected for the handlerType, so a mismatched value throws
     * ClassCastException before any view is touched.
     */
    override fun invoke(value: Any?): Any? {
        when (handlerType) {
            0 -> onError(value as Throwable)
            1 -> {
                // Each filler checks its own part of result for null on its own, so a response
                // carrying only order lines still fills the item list while the header keeps its
                // earlier values.
                val response = value as SaleOrderDetailsResponse
                handleSaleOrderResponse(response)
                handleSaleOrderLinesResponse(response)
                handleServicesResponse(response)
                handlePaymentResponse(response)
            }
            else -> onError(value as Throwable)
        }
        // Returning Unit lets the instance serve as an (Any?) -> Any? function.
        return Unit
    }

    fun onError(exception: Throwable) {
        // For a retrofit HttpException, the error body text goes to
        // AppNavigator.extractErrorMessage. The !! on response() and on the body text throw
        // NullPointerException if either is missing. Any other exception shows its own message, or
        // an empty string when it has none.
        val message = if (exception is ApiHttpException) {
            // OkHttp's ResponseBody.string() consumes the body, so it can be read only once here.
            val data = exception.response()!!.errorBody()?.string()
            AppNavigator.extractErrorMessage(data!!)
        } else {
            exception.message ?: ""
        }

        // The holder's view is expected to be the order detail screen
        (activityHolder.getView() as MyOrderDetailActivity).showError(message)
    }

    private fun handleSaleOrderResponse(response: SaleOrderDetailsResponse) {
        // When sale_order is null, nothing in the header is written and the views keep whatever
        // they showed before.
        if (response.result?.sale_order != null) {
            val activity = activityHolder.getView() as MyOrderDetailActivity

            // Populate UI with order data
            populateOrderDetails(response.result?.sale_order!!, activity)
        }
    }

    private fun populateOrderDetails(order: SaleOrderDetailsResponseDataVO, activity: MyOrderDetailActivity) {
        // Customer name
        val customerName = when {
            // The same pattern repeats for phone, order number, date and total. A null value shows
            // "---", a String shows its text, and any non-string value also falls back to "---".
            // For example, a name "Alex" shows "Alex", and null shows "---".
            order.invoice_address?.name == null -> "---"
            order.invoice_address?.name is String -> order.invoice_address?.name.toString()
            else -> "---"
        }
        activity.customerNameView?.text = customerName

        // Customer phone
        val customerPhone = when {
            order.invoice_address?.phone == null -> "---"
            order.invoice_address?.phone is String -> order.invoice_address?.phone.toString()
            else -> "---"
        }
        activity.customerPhoneView?.text = customerPhone

        // Customer address
        val formattedAddress = formatAddress(order)
        activity.addressView?.text = formattedAddress

        // Order number
        val orderNumber = when {
            order.saleOrderNumber == null -> "---"
            order.saleOrderNumber is String -> order.saleOrderNumber.toString()
            else -> "---"
        }
        activity.orderNumberView?.text = orderNumber

        // Order status
        when {
            // The status view is hidden unless display_state is a String, so a null state leaves
            // no empty label on screen.
            order.display_state == null -> {
                activity.orderStatusView?.visibility = android.view.View.GONE
            }
            order.display_state is String -> {
                activity.orderStatusView?.visibility = android.view.View.VISIBLE
                activity.orderStatusView?.text = order.display_state.toString()
            }
            else -> {
                activity.orderStatusView?.visibility = android.view.View.GONE
            }
        }

        // Order date
        val orderDate = when {
            order.date_order == null -> "---"
            order.date_order is String -> order.date_order.toString()
            else -> "---"
        }
        activity.paidOnView?.text = orderDate

        // Tax information; the subtotal is only shown together with the tax
        if (order.amount_tax != null) {
            if (order.amount_tax is String) {
                activity.taxLabel?.visibility = android.view.View.VISIBLE
                activity.taxInfoView?.visibility = android.view.View.VISIBLE
                activity.taxInfoView?.text = order.amount_tax.toString()
            } else {
                activity.taxLabel?.visibility = android.view.View.GONE
                activity.taxInfoView?.visibility = android.view.View.GONE
            }

            // Subtotal
            when {
                order.amount_untaxed == null -> {
                    activity.subTotalView?.text = "---"
                }
                order.amount_untaxed is String -> {
                    activity.subTotalLabel?.visibility = android.view.View.VISIBLE
                    activity.subTotalView?.visibility = android.view.View.VISIBLE
                    activity.subTotalView?.text = order.amount_untaxed.toString()
                }
                else -> {
                    activity.subTotalView?.text = "---"
                }
            }
        } else {
            activity.subTotalLabel?.visibility = android.view.View.GONE
            activity.subTotalView?.visibility = android.view.View.GONE
            activity.taxLabel?.visibility = android.view.View.GONE
            activity.taxInfoView?.visibility = android.view.View.GONE
        }

        // Discount
        when {
            // has_discount null hides the discount views. True shows them only when
            // amount_discount is a String. False matches no branch, so the discount views keep
            // their current visibility and text.
            order.has_discount == null -> {
                activity.discountLabel?.visibility = android.view.View.GONE
                activity.discountInfoView?.visibility = android.view.View.GONE
            }
            // The null case is taken by the branch above, so this !! cannot throw.
            order.has_discount!! -> {
                when {
                    order.amount_discount is String -> {
                        activity.discountLabel?.visibility = android.view.View.VISIBLE
                        activity.discountInfoView?.visibility = android.view.View.VISIBLE
                        activity.discountInfoView?.text = order.amount_discount.toString()
                    }
                    else -> {
                        activity.discountLabel?.visibility = android.view.View.GONE
                        activity.discountInfoView?.visibility = android.view.View.GONE
                    }
                }
            }
        }

        // Total amount
        val totalAmount = when {
            order.amount_total == null -> "---"
            order.amount_total is String -> order.amount_total.toString()
            else -> "---"
        }
        activity.finalSubTotalView?.text = totalAmount

        // Estimated arrival
        when {
            // The literal string "False" counts as no arrival time. Any other string is shown with
            // a prefix: "2 days" becomes "Estimate Arrival Time in: 2 days " with a trailing
            // space.
            order.estimateArrivalTime == null || order.estimateArrivalTime == "False" -> {
                activity.deliveredIcon?.visibility = android.view.View.GONE
                activity.infoView?.visibility = android.view.View.GONE
                activity.estimatedArrivalView?.visibility = android.view.View.GONE
            }
            order.estimateArrivalTime is String -> {
                activity.deliveredIcon?.visibility = android.view.View.VISIBLE
                activity.infoView?.visibility = android.view.View.VISIBLE
                activity.estimatedArrivalView?.visibility = android.view.View.VISIBLE
                activity.estimatedArrivalView?.text = "Estimate Arrival Time in: ${order.estimateArrivalTime} "
            }
            else -> {
                activity.deliveredIcon?.visibility = android.view.View.GONE
                activity.infoView?.visibility = android.view.View.GONE
                activity.estimatedArrivalView?.visibility = android.view.View.GONE
            }
        }
    }

    /**
     * Without a state_id the whole address is "---", even when a street, city or township is
     * present.
     */
    private fun formatAddress(order: SaleOrderDetailsResponseDataVO): String {
        if (order.invoice_address?.state_id == null) {
            return "---"
        }

        // State, city, township
        val stateName = order.invoice_address?.state_id?.name
        val cityName = order.invoice_address?.city_id?.name
        val townshipName = order.invoice_address?.township_id?.name

        // Street address
        val street = order.invoice_address?.street

        return when {
            // City and township are not checked, and string templates print null as "null". For
            // example, street "12 Main St", state "North", city null and township "East" give "12
            // Main St, North, null, East".
            stateName is String && street is String -> "$street, $stateName, $cityName, $townshipName"
            // This case is reached when state_id exists but its name is null or not a String. The
            // remaining case means the street is missing and gives "State, City, Township".
            stateName !is String -> "---"
            else -> "$stateName, $cityName, $townshipName"
        }
    }

    private fun handleSaleOrderLinesResponse(response: SaleOrderDetailsResponse) {
        // activity.items is replaced even with an empty list, but the adapter is only updated when
        // there are rows. An empty list therefore leaves the adapter showing its previous items.
        if (response.result?.sale_order_lines != null) {
            val activity = activityHolder.getView() as MyOrderDetailActivity

            // Populate order items list
            val orderItems = response.result?.sale_order_lines as MutableList<CartProductDataVO>
            activity.items = orderItems

            // Update adapter if not empty
            if (orderItems.isNotEmpty()) {
                activity.orderAdapter?.setItems(activity.items)
            }
        }
    }

    private fun handleServicesResponse(response: SaleOrderDetailsResponse) {
        if (response.result?.services != null) {
            val activity = activityHolder.getView() as MyOrderDetailActivity

            // Populate services list
            val servicesList = response.result?.services as MutableList<ServiceDataVO>

            // Services are not stored on the activity. An empty list leaves the fees adapter as it
            // was and changes no visibility.
            if (servicesList.isNotEmpty()) {
                activity.serviceFeesAdapter?.setItems(servicesList)
            }
        }
    }

    private fun handlePaymentResponse(response: SaleOrderDetailsResponse) {
        if (response.result?.paymentTransactionsList != null) {
            val activity = activityHolder.getView() as MyOrderDetailActivity

            // Populate payment transactions
            val paymentTransactions = response.result?.paymentTransactionsList as MutableList<PaymentTransactionDataVO>

            // An empty list hides the payment history label and list, and a null list changes
            // neither.
            if (paymentTransactions.isNotEmpty()) {
                activity.paymentHistoryLabel?.visibility = android.view.View.VISIBLE
                activity.paymentInfoList?.visibility = android.view.View.VISIBLE
                activity.paymentInfoAdapter?.setItems(paymentTransactions)
            } else {
                activity.paymentHistoryLabel?.visibility = android.view.View.GONE
                activity.paymentInfoList?.visibility = android.view.View.GONE
            }
        }
    }

}
