/*
 * Shows the confirmation screen for a placed sale order. newIntent writes the id, order number and
 * estimated arrival time as extras, and onCreate reads them back under the same keys. onCreate
 * then fills the two text views and hands the details button to a ClickHandler. Pressing back
 * posts a sticky status event before MainActivity is reopened.
 */
package com.alrilix.sbgerpapplication.ui.order_confirm

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.click.ClickHandler
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.event.StatusEvent
import org.greenrobot.eventbus.EventBus

class OrderConfirmActivity : AppCompatActivity() {
    var viewOrderDetailsButton: Button? = null
    var orderNumberText: TextView? = null
    var estArrivalTimeText: TextView? = null
    /**
     * Filled in onCreate; a launch without the extra gives 0 rather than null, so null only means
     * onCreate has not run yet.
     */
    var saleOrderId: Int? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_confirm)
        saleOrderId = intent.getIntExtra("saleOrderId", 0)
        val saleOrderNumber = intent.getStringExtra("saleOrderNumber")
        val estimageArrival = intent.getStringExtra("estimateArrivalTime")
        viewOrderDetailsButton = findViewById(R.id.btnViewOrderDetails)
        orderNumberText = findViewById(R.id.tv_order_num)
        estArrivalTimeText = findViewById(R.id.tv_est_arrival_time)

        // A null order number is printed literally, giving "Order Number: null".
        orderNumberText?.setText("Order Number: ${saleOrderNumber}")
        // A missing or empty value hides the arrival row; any other value shows it.
        if (!estimageArrival.isNullOrEmpty()) {
            estArrivalTimeText?.visibility = View.VISIBLE
            estArrivalTimeText?.setText("Estimate arrival time: $estimageArrival")
        } else {
            estArrivalTimeText?.visibility = View.GONE
        }

        viewOrderDetailsButton?.setOnClickListener(ClickHandler(this, 22))
    }

    companion object {
        /**
         * These extra keys must match the ones read in onCreate; null strings are stored as null
         * extras, which onCreate treats as missing.
         */
        fun newIntent(context: Context, saleOrderId: Int, saleOrderNumber: String?, estimateArrivalTime: String?): Intent =
            Intent(context, OrderConfirmActivity::class.java).putExtra("saleOrderId", saleOrderId)
                .putExtra("saleOrderNumber", saleOrderNumber).putExtra("estimateArrivalTime", estimateArrivalTime)
    }

    /**
     * Posts "order_confirmed", then opens MainActivity and finishes, so going back lands on the
     * main screen. The event is sticky, so MainActivity receives it when it registers again.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        EventBus.getDefault().postSticky(StatusEvent("order_confirmed"))
        startActivity(MainActivity.getActivityIntent(this))
        finish()
    }
}
