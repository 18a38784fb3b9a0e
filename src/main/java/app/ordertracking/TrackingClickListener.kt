/*
 * Handles a click on the order tracking screen. Mode 0 just finishes the activity. Other modes
 * check connectivity, require a non-empty order number, then send a JSON-RPC tracking call through
 * the presenter's API. The call runs on an IO thread and delivers to main-thread handlers. The new
 * subscription replaces the presenter's disposable, and the loading indicator is hidden when the
 * call ends in any way.
 */
package app.ordertracking

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import app.category.InvokeConsumer as Callback
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.OrderTrackingDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.OrderTrackingJsonPRCRequest
import com.alrilix.sbgerpapplication.ui.order_tracking.OrderTrackingActivity

// mode 0: closes the screen, any other mode: sends the tracking request
class TrackingClickListener(val activity: OrderTrackingActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // This is null when there is no active network, so the null check below comes
                // first.
                val activeNetworkInfo = connectivityManager.activeNetworkInfo

                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {

                    // An empty field flags the input and returns before the loading indicator is
                    // shown or any request is made.
                    if (activity.orderNumberInput?.text.toString().isEmpty()) {
                        activity.orderNumberInput?.error = "Enter Order No"
                        activity.orderNumberInput?.requestFocus()
                        return
                    }

                    val presenter = activity.presenter as OrderTrackingPresenter
                    val orderNumber = activity.orderNumberInput?.text.toString()
                    // A missing session id is passed on as null.
                    val sessionId = presenter.repository.prefs.getString("session_id", null)
                    val request = OrderTrackingDataRequest(orderNumber)
                    // "2.0" is the JSON-RPC protocol version field.
                    val jsonRpcRequest = OrderTrackingJsonPRCRequest("2.0", request)
                    // Disposing the earlier subscription stops a slower earlier response from
                    // reaching the handlers after this newer request.
                    presenter.disposable?.dispose()
                    (presenter.view as OrderTrackingActivity).showLoading()
                    // subscribeOn moves the network call off the main thread, and observeOn
                    // returns results to it so handlers can touch views. doFinally runs after
                    // success, error or disposal, so loading is always hidden.
                    val single = presenter.orderApi.orderTracking(jsonRpcRequest, "mobile", sessionId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doFinally(OrderTrackingHideLoadingTask(presenter, 0))
                    // mode 2 handles the result, mode 3 the error
                    val observer = io.reactivex.internal.observers.ConsumerSingleObserver(
                        Callback(TrackingResponseHandler(presenter, 2), 4),
                        Callback(TrackingResponseHandler(presenter, 3), 5)
                    )
                    single.subscribe(observer)
                    // Storing the observer lets the next click dispose this request.
                    presenter.disposable = observer
                } else {
                    // Without a network, only a short toast is shown and no request is sent.
                    Toast.makeText(activity, activity.getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
