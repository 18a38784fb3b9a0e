/*
 * Shows tracking details for one order, whose number arrives as the "orderNumber" extra written by
 * getTitledIntent. onCreate binds the header views and sets up two vertical lists, each backed by
 * a CheckoutOrderAdapter. It then asks the OrderTrackPresenter for that order's data, and results
 * and failures come back through the OrderTrackView callbacks. The back and OK buttons both use
 * CloseClickListener, with indexes 0 and 1.
 */
package com.alrilix.sbgerpapplication.ui.order_tracking.details

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import app.adapter.CheckoutOrderAdapter
import ordertrack.CloseClickListener
import ordertrack.OrderTrackPresenter
import ordertrack.OrderTrackView
import prefs.PrefHelper

class OrderTrackingDetailsActivity: BaseActivity(), OrderTrackView {
    var trackingRecycler: RecyclerView? = null
    var statusBarRecycler: RecyclerView? = null
    var backButton: ImageView? = null
    var orderNumberText: TextView? = null
    var placedOnText: TextView? = null
    var totalText: TextView? = null
    var okButton: Button? = null
    var orderStatusLabel: TextView? = null
    var itemsAdapter: CheckoutOrderAdapter? = null
    var statusBarAdapter: CheckoutOrderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_tracking_details)

        trackingRecycler = findViewById(R.id.rvOrderTracking)
        statusBarRecycler = findViewById(R.id.rvOrderStatusBar)
        backButton = findViewById(R.id.ivBack)
        orderNumberText = findViewById(R.id.tvOrderNo)
        placedOnText = findViewById(R.id.tvPlaceOn)
        totalText = findViewById(R.id.tvTotal)
        okButton = findViewById(R.id.btnOk)
        orderStatusLabel = findViewById(R.id.lblOrderStatus)

        // A missing extra is turned into an empty string by orEmpty before the presenter call, so
        // the presenter never receives null.
        val orderNumber = intent.getStringExtra("orderNumber");

        // The item rows and the status bar rows use the same adapter class and differ only in the
        // second argument, 1 or 2.
        itemsAdapter = CheckoutOrderAdapter(this, 1)
        trackingRecycler?.layoutManager = LinearLayoutManager(this)
        trackingRecycler?.adapter = itemsAdapter

        statusBarAdapter = CheckoutOrderAdapter(this, 2)
        statusBarRecycler?.layoutManager = LinearLayoutManager(this)
        // Both adapters are attached before the presenter request that follows, so any data the
        // presenter returns already has an adapter to fill.
        statusBarRecycler?.adapter = statusBarAdapter

        (presenter as OrderTrackPresenter).getOrderTrackingData(orderNumber.orEmpty())

        backButton?.setOnClickListener(CloseClickListener(this, 0))
        okButton?.setOnClickListener(CloseClickListener(this, 1))
    }

    override fun createPresenter(): BasePresenter<*> {
        // onCreate casts presenter to OrderTrackPresenter, so returning any other type here would
        // make that cast throw ClassCastException.
        return OrderTrackPresenter(this, PrefHelper.getInstance(this))
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun showError(error: String) {
        android.widget.Toast.makeText(this, error, android.widget.Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * title is stored under "orderNumber", the key that onCreate reads; a null title ends up
         * as an empty order number.
         */
        fun getTitledIntent(context: Context, title: String?): Intent =
            Intent(context, OrderTrackingDetailsActivity::class.java).putExtra("orderNumber", title)
    }
}
