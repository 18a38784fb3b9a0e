/*
 * Lets the user enter an order number and track it, with the work done by other classes. onCreate
 * binds the input and two image buttons and gives each one a TrackingClickListener: index 0 for
 * back and 1 for track. createPresenter builds an OrderTrackingPresenter with the shared
 * PrefHelper instance, and the presenter reports back through showLoading, hideLoading and
 * showError.
 */
package com.alrilix.sbgerpapplication.ui.order_tracking

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import app.ordertracking.OrderTrackingPresenter
import app.ordertracking.OrderTrackingView
import app.ordertracking.TrackingClickListener
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import accountdetail.ClickActionLambda
import prefs.PrefHelper

class OrderTrackingActivity: BaseActivity(), OrderTrackingView {
    var orderNumberInput: EditText? = null
    var trackButton: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_tracking)

        orderNumberInput = findViewById(R.id.etOrderNo)
        trackButton = findViewById(R.id.ivOrderTrack)

        val backButton = findViewById<ImageView>(R.id.ivBack)
        backButton?.setOnClickListener(TrackingClickListener(this, 0))
        trackButton?.setOnClickListener(TrackingClickListener(this, 1))
    }

    override fun createPresenter(): BasePresenter<*> {
        return OrderTrackingPresenter(this, PrefHelper.getInstance(this))
    }

    companion object {
        fun getActivityIntent(context: Context): Intent = Intent(context, OrderTrackingActivity::class.java)
    }

    override fun showLoading() {
        // loadingDialog comes from BaseActivity; if it is null, the safe call does nothing.
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun showError(error: String) {
        // The match is case-sensitive, so "Token Expired" opens the non-cancelable dialog while
        // "token expired" only gets a toast.
        if (error.contains("Expired")) {
            AlertDialog.Builder(this).apply {
                setTitle("Session Expired!!")
                setMessage("")
                setCancelable(false)
                // OK wraps a ClickActionLambda built from this activity and the value 13; Cancel
                // uses a CancelClickListener.
                setPositiveButton("OK", OkClickListener(ClickActionLambda(this@OrderTrackingActivity, 13), 0))
                setNegativeButton("Cancel", CancelClickListener(0))
            }.create().show()
        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        }
    }
}
