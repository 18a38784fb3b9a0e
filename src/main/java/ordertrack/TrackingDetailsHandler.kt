/*
 * Serves as one consumer of the order-tracking request and casts the presenter's view to
 * OrderTrackingDetailsActivity, so it works only with that screen. In error mode, an HttpException
 * has its error body passed through AppNavigator.extractErrorMessage. Any other throwable shows
 * its own message, or an empty text.
 */
package ordertrack

import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.data.remote.response.OrderTrackingDataResponse
import com.alrilix.sbgerpapplication.ui.order_tracking.details.OrderTrackingDetailsActivity
import retrofit2.HttpException

/**
 * Result of the tracking request of the details screen: mode 0 fills the screen from the order
 * record (number, date, total, status, lines and status steps), any other mode reports the error.
 */
class TrackingDetailsHandler(val presenter: OrderTrackPresenter, val mode: Int) : (Any?) -> Unit {

    /**
     * Only String values are shown; null or a value of any other type appears as "---".
     */
    private fun text(value: Any?): String = if (value is String) value else "---"

    override fun invoke(value: Any?) {
        val activity = presenter.getView() as OrderTrackingDetailsActivity
        if (mode != 0) {
            val e = value as Throwable
            activity.showError(
                if (e is HttpException) AppNavigator.extractErrorMessage(e.response()!!.errorBody()!!.string())
                else e.message ?: ""
            )
            return
        }
        val response = value as OrderTrackingDataResponse
        // An error in the reply is shown, but filling continues if a result came back with it.
        if (response.error != null) {
            activity.showError(response.error?.message.orEmpty())
        }
        // Without a result, nothing is filled, and any error has already been shown.
        val result = response.result ?: return
        val order = result.saleOrder
        activity.orderNumberText?.text = text(order?.saleOrderNumber)
        activity.placedOnText?.text = text(order?.date_order)
        activity.totalText?.text = text(order?.amount_total)
        activity.orderStatusLabel?.text = text(order?.display_state)
        // Null lists become empty ones, so the adapters are cleared rather than left with old
        // rows.
        activity.itemsAdapter?.setItems(result.saleOrderLines.orEmpty())
        activity.statusBarAdapter?.setItems(result.orderStatusLists.orEmpty())
    }
}
