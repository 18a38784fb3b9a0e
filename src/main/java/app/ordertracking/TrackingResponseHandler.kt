/*
 * Serves as the callback for the tracking call, with mode choosing how the received value is
 * treated. Error modes route a Throwable to handleError. That method takes the message from an
 * HTTP error body via AppNavigator.extractErrorMessage, or from the exception itself, and shows it
 * on the activity. The result mode opens the details screen when status is true and a sale order
 * number is present, or toasts the result text when status is false. Mode 0 clears stored
 * preferences and opens the main screen.
 */
package app.ordertracking

import android.widget.Toast
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.data.remote.response.JsonRpcBaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.OrderTrackingDataResponse
import com.alrilix.sbgerpapplication.ui.order_tracking.OrderTrackingActivity
import com.alrilix.sbgerpapplication.ui.order_tracking.details.OrderTrackingDetailsActivity
import app.ui.nav.AppNavigator
import retrofit2.HttpException
import prefs.PrefHelper

// mode 0: back to the main screen, 1 and 3: errors, 2: tracking result
class TrackingResponseHandler(val presenter: OrderTrackingPresenter, val mode: Int) : (Any?) -> Unit {
    private fun handleError(e: Throwable) {
        // HTTP failures read the server's error body. Other failures use the exception message, or
        // an empty message when it has none.
        val errorMessage = when (e) {
            is HttpException -> {
                val response = e.response()!!
                val errorBody = response.errorBody()?.string()
                AppNavigator.extractErrorMessage(errorBody!!)
            }
            else -> e.message ?: ""
        }
        (presenter.view as OrderTrackingActivity).showError(errorMessage)
    }

    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                // The cast only checks the type and throws if the value is something else. The
                // response itself is not used further.
                it as JsonRpcBaseResponse
                val loginActivity = presenter.view as OrderTrackingActivity
                PrefHelper.getInstance(loginActivity).clearAll()
                loginActivity.startActivity(MainActivity.getMainIntent(loginActivity))
            }
            1 -> {
                handleError(it as Throwable)
            }

            2 -> {

                val orderTrackingDataResponse = it as OrderTrackingDataResponse

                // Showing the error does not stop processing, so a response carrying both an error
                // and a result acts on both.
                if (orderTrackingDataResponse.error != null) {
                    (presenter.view as OrderTrackingActivity).showError(orderTrackingDataResponse.error!!.message!!)
                }
                val result = orderTrackingDataResponse.result

                if (result != null) {
                    val orderTrackingActivity = presenter.view as OrderTrackingActivity
                    val orderTrackingDataResult = orderTrackingDataResponse.result!!
                    // A null status ends handling silently.
                    if (orderTrackingDataResult.status != null) {
                        if (orderTrackingDataResult.status!!) {
                            val orderTrackingSaleOrder = orderTrackingDataResult.saleOrder

                            // The `is String` test also fails when saleOrder or its number is
                            // null, so nothing opens then.
                            if (orderTrackingSaleOrder?.saleOrderNumber is String) {

                                with(orderTrackingActivity) {
                                    startActivity(
                                        OrderTrackingDetailsActivity.getTitledIntent(
                                            this,
                                            orderTrackingDataResult.saleOrder?.saleOrderNumber.toString()
                                        )
                                    )
                                }

                            }

                        } else {
                            // When status is false, the result's own result field is shown as the
                            // toast text.
                            Toast.makeText(
                                orderTrackingActivity,
                                orderTrackingDataResult.result.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            else -> {
                // Mode 3, and any mode not listed above, treats the value as a Throwable.
                handleError(it as Throwable)
            }
        }
    }
}
