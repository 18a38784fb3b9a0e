package com.alrilix.sbgerpapplication.utils

import android.app.Activity
import com.alrilix.sbgerpapplication.ui.order_confirm.OrderConfirmActivity

object Utils {
    /** Replaces the order success screen with the order confirmation; a null number or arrival is passed as "". */
    @JvmStatic
    fun navigateToOrderDetailActivityWithIntentFlags(activity: Activity, orderId: Int, orderNumber: String?, estimateArrivalTime: String?) {
        activity.startActivity(OrderConfirmActivity.newIntent(activity, orderId, orderNumber ?: "", estimateArrivalTime ?: ""))
        activity.finish()
    }
}
