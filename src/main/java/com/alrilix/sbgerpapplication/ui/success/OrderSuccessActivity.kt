/*
 * Shows an order-confirmed animation and, after 1.5 seconds, passes the order id, order number and
 * arrival estimate from its intent extras on to the order detail screen. The companion builds the
 * launching intent with the same three extra keys that onCreate reads, so the key strings in both
 * places must stay the same.
 */
package com.alrilix.sbgerpapplication.ui.success

import android.content.Intent
import android.content.Context
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.utils.Utils
import androidx.appcompat.app.AppCompatActivity

class OrderSuccessActivity : AppCompatActivity() {

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_success)
        val ivGif = findViewById<ImageView>(R.id.ivGif)

        // A missing orderId extra gives 0, and missing string extras come back null and are passed
        // on unchanged.
        val orderId = intent.getIntExtra("orderId", 0)
        val orderNumber = intent.getStringExtra("orderNumber")
        val estimateArrivalTime = intent.getStringExtra("estimateArrivalTime")

        Glide.with(this)
            .load(R.raw.order_confirmed)
            .into(ivGif)

        // The task is posted to the main looper, so navigation runs on the UI thread 1500 ms after
        // onCreate.
        Handler(Looper.getMainLooper()).postDelayed({
            Utils.navigateToOrderDetailActivityWithIntentFlags(
                this,
                orderId,
                orderNumber,
                estimateArrivalTime
            )
        }, 1500)
    }


    companion object {
        fun getOrderIntent(context: Context, orderId: Int, orderNumber: String?, estimateArrivalTime: String?): Intent =
            Intent(context, OrderSuccessActivity::class.java).putExtra("orderId", orderId)
                .putExtra("orderNumber", orderNumber).putExtra("estimateArrivalTime", estimateArrivalTime)
        /**
         * Delegates to getOrderIntent, so both factories produce identical intents.
         */
        fun newOrderSuccessIntent(context: Context, orderId: Int, orderNumber: String?, estimateArrivalTime: String?): Intent =
            getOrderIntent(context, orderId, orderNumber, estimateArrivalTime)
    }
}
