/*
 * Handles taps on the quick-order screen, where the constructor's action chooses between closing
 * the screen, opening the product list, or sending a quick-order request. A submit first checks
 * the network and the input fields. It then builds a request tagged "2.0" with the session id from
 * preferences, shows the loading state and calls the presenter's API service. The bulk path sends
 * the whole multi-line text to multiQuickOrder, and the single path sends one stock number to
 * quickOrder. Results come back through QuickOrderResponseHandler instances bound to the same
 * presenter, and the subscription is kept on the presenter.
 */
package pririrex

import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.MultiQuickOrderDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.MultiQuickOrderJsonPRCRequest
import com.alrilix.sbgerpapplication.data.remote.request.QuickOrderDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.QuickOrderJsonPRCRequest
import com.alrilix.sbgerpapplication.ui.quick_order.QuickOrderActivity
import com.alrilix.sbgerpapplication.ui.quick_order.quick_order_product_lists.QuickOrderProductListsActivity
import app.products.callback.FunctionConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

// action 0 closes the screen, 1 opens the product list, anything else submits the order
class QuickOrderClickListener(
    private val activity: QuickOrderActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()

            1 -> activity.startActivity(QuickOrderProductListsActivity.newIntent(activity))

            else -> {
                // isBulkMode picks between the multi-line text field and the single stock-number
                // and quantity fields; both paths check connectivity first, so no request is built
                // while offline.
                if (activity.isBulkMode) {
                    // The service is looked up by the literal "connectivity", the value of
                    // Context.CONNECTIVITY_SERVICE; a null activeNetworkInfo means there is no
                    // default network and leads to the toast.
                    val networkInfo =
                        (activity.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                        val bulkInput = activity.stockNoBulkInput
                        // An empty field sets an inline error and focus and returns without a
                        // request, so the loading state is never shown for invalid input.
                        if (bulkInput?.text.toString().isEmpty()) {
                            bulkInput?.error = "Enter Stock Number and quantity with each line"
                            bulkInput?.requestFocus()
                        } else {
                            Log.d("Mutli", bulkInput?.text.toString())
                            val presenter = activity.getPresenter() as QuickOrderPresenter
                            // The raw text is sent as one string, one stock number and quantity
                            // per line as the hint asks; this code does not split or check the
                            // lines.
                            val stockNumbers = bulkInput?.text.toString()
                            // The session id is null when none is stored, and it is passed to the
                            // call as is, together with the "mobile" argument.
                            val sessionId =
                                presenter.preferenceHelper.prefs.getString("session_id", null)
                            val request = MultiQuickOrderJsonPRCRequest(
                                "2.0",
                                MultiQuickOrderDataRequest(stockNumbers)
                            )
                            (presenter.getView() as QuickOrderView).showLoading()
                            // subscribeOn moves the network work to the io scheduler and observeOn
                            // delivers the result on the main thread, whatever their order in the
                            // chain; doFinally runs QuickOrderAction with code 2 after success,
                            // error or disposal.
                            val single = presenter.apiService.multiQuickOrder(request, "mobile", sessionId)
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .doFinally(QuickOrderAction(presenter, 2))
                            // The first consumer takes the success value and the second the error;
                            // handler kinds 4 and 5 read the multi-order response and its failure
                            // in QuickOrderResponseHandler.
                            val observer = ConsumerSingleObserver<Any>(
                                FunctionConsumer(QuickOrderResponseHandler(presenter, 4), 11),
                                FunctionConsumer(QuickOrderResponseHandler(presenter, 5), 12)
                            )
                            single.subscribe(observer)
                            // The observer is also the Disposable of this call, so storing it
                            // gives the presenter a handle that can cancel it; a later tap
                            // overwrites the stored one.
                            presenter.disposable = observer
                        }
                    } else {
                        // While offline a tap only shows a short poor-connection toast, and the
                        // inputs are not checked.
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.poor_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    val networkInfo =
                        (activity.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                        val stockNoInput = activity.stockNoInput
                        // The stock number is checked before the quantity, so when both are empty
                        // only the stock-number field gets the error.
                        if (stockNoInput?.text.toString().isEmpty()) {
                            stockNoInput?.error = "Enter Stock Number"
                            stockNoInput?.requestFocus()
                        } else if (activity.qtyInput?.text.toString()
                                .isEmpty()
                        ) {
                            activity.qtyInput?.error = "Enter Qty"
                            activity.qtyInput?.requestFocus()
                        } else {
                            Log.d("Single", "")
                            val presenter = activity.getPresenter() as QuickOrderPresenter
                            // Only the stock number goes into the request; the quantity field must
                            // be filled, but its value is not sent.
                            val stockNumber = activity.stockNoInput?.text.toString()
                            val sessionId =
                                presenter.preferenceHelper.prefs.getString("session_id", null)
                            val request = QuickOrderJsonPRCRequest("2.0", QuickOrderDataRequest(stockNumber))
                            (presenter.getView() as QuickOrderView).showLoading()
                            // Uses the same threading as the bulk call, but doFinally passes code
                            // 1.
                            val single = presenter.apiService.quickOrder(request, "mobile", sessionId)
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .doFinally(QuickOrderAction(presenter, 1))
                            // Kinds 6 and 7 decode a QuickOrderDataResponse and handle its
                            // failure.
                            val observer = ConsumerSingleObserver<Any>(
                                FunctionConsumer(QuickOrderResponseHandler(presenter, 6), 9),
                                FunctionConsumer(QuickOrderResponseHandler(presenter, 7), 10)
                            )
                            single.subscribe(observer)
                            presenter.disposable = observer
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.poor_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
