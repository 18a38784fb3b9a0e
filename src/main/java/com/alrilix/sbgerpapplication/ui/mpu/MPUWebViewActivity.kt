/*
 * Shows a web page inside a WebView, taking the "url", "successUrl" and "cancelUrl" extras from
 * the intent. onCreate copies the sale order number, estimated arrival time and sale order id from
 * PrefHelper into public fields. It loads the page only when a network is available and switches
 * to PageWebViewClient in that case. The static showProgress lets other code show or clear a
 * single progress dialog held by the activity.
 */
package com.alrilix.sbgerpapplication.ui.mpu

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.click.ClickHandler
import com.alrilix.sbgerpapplication.R
import databinding.MpuBinding
import androidx.appcompat.app.AppCompatActivity
import app.membership.PageWebViewClient

import prefs.PrefHelper

class MPUWebViewActivity : AppCompatActivity() {

    private var url :String? = null
    private var prefs: PrefHelper? = null
    private var backButton: ImageView? = null
    @JvmField var successUrl: String? = null
    @JvmField var cancelUrl: String? = null
    @JvmField var saleOrderNumber: String? = null
    @JvmField var estimatedArrivalTime: String? = null
    @JvmField var saleOrderId: Int? = null
    private var progressDialog: AlertDialog? = null

    private val binding: MpuBinding by lazy { MpuBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        prefs = PrefHelper.getInstance(this)
        // Each value is copied only when the helper returns non-null, so a missing key leaves the
        // field null.
        if (prefs?.getString("SALE_ORDER_NUMBER") != null) {
            saleOrderNumber = prefs?.getString("SALE_ORDER_NUMBER")
        }
        if (prefs?.getString("ESTIMATED_ARRIVAL_TIME") != null) {
            estimatedArrivalTime = prefs?.getString("ESTIMATED_ARRIVAL_TIME")
        }
        if (prefs?.getInt("SALE_ORDER_ID") != null) {
            saleOrderId = prefs?.getInt("SALE_ORDER_ID")
        }
        url = intent.getStringExtra("url")
        successUrl = intent.getStringExtra("successUrl")
        cancelUrl = intent.getStringExtra("cancelUrl")
        backButton = findViewById(R.id.ivBack)
        // A plain WebViewClient keeps link navigation inside the WebView. It stays in place when
        // offline, since no page is loaded then.
        binding.webView.webViewClient = WebViewClient()
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (ni == null || !ni.isConnectedOrConnecting) {
            Toast.makeText(
                this,
                this.getString(R.string.poor_connection),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            if (url != null) {
                binding.webView.loadUrl(url!!)
            }
            // Assigned right after loadUrl within the same main-thread call. Loading is
            // asynchronous, so page callbacks are delivered to this client.
            binding.webView.webViewClient = PageWebViewClient(this, 1)
        }
        binding.webView.settings.javaScriptEnabled = true
        // clearCache(true) also deletes disk-cached files, so nothing cached from an earlier page
        // is reused.
        binding.webView.clearCache(true)
        binding.webView.settings.setSupportZoom(true)
        backButton?.setOnClickListener(ClickHandler(this, 19))
    }
    override fun onBackPressed() {
        // Back closes the screen at once rather than stepping back through the WebView's history.
        finish()
    }
    companion object {
        const val DEFAULT = 0
        /**
         * When show is true, builds a cancelable dialog from the progress layout with the
         * please-wait text. When show is false, it dismisses whatever dialog is current.
         */
        @JvmStatic fun showProgress(activity: MPUWebViewActivity, show: Boolean){
            if(show){
                val infalInflater = LayoutInflater.from(activity)
                val view = infalInflater.inflate(R.layout.progress, null)
                view?.findViewById<TextView>(R.id.text)?.setText(R.string.plase_wait)
                val builder = AlertDialog.Builder(activity)
                builder.setView(view)
                val dialog = builder.create()
                dialog.setCancelable(true)
                // The previous dialog is dismissed before being replaced, so repeated calls never
                // leave an earlier dialog on screen.
                activity.progressDialog?.dismiss()
                activity.progressDialog = dialog
                dialog.show()
            } else {
                // Clearing the reference lets a later hide call run as a no-op.
                activity.progressDialog?.dismiss()
                activity.progressDialog = null
            }
        }
    }
}
