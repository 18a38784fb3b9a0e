/*
 * Shows a product PDF inside a WebView through an online document viewer, using a PDF address that
 * arrives as a sticky EventBus message. The activity registers with the bus in onStart. The sticky
 * ProductPdfAttachmentDataVO is delivered on the main thread during registration and stored in
 * pdfUrl. onResume runs after onStart, so it then loads the viewer page if the device is online
 * and urlLoaded is false. The companion's showProgress keeps the activity's current progress
 * dialog in progressDialog and dismisses the old one before replacing it.
 */
package com.alrilix.sbgerpapplication.ui.view_product_pdf

import android.content.Intent
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import app.membership.PageWebViewClient
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.ProductPdfAttachmentDataVO
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ViewPdfActivity : AppCompatActivity() {
    private var webView: WebView? = null
    private var pdfUrl: String? = null
    /**
     * Checked in onResume: while it stays false, every resume with a connection loads the viewer
     * page again.
     */
    @JvmField var urlLoaded: Boolean = false
    private var progressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pdf)

        webView = findViewById(R.id.webView)
        // A plain WebViewClient keeps link navigation inside this WebView until onResume swaps in
        // PageWebViewClient.
        webView?.webViewClient = WebViewClient()
        webView?.settings?.setSupportZoom(true)
        webView?.settings?.javaScriptEnabled = true
    }

    override fun onResume() {
        super.onResume()
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no network, and the null check then makes
        // isConnected false.
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
        // The message shows only when offline.
        if (isConnected && !urlLoaded) {
            // pdfUrl is encoded before it is appended; if no event has set it yet, Kotlin string
            // concatenation appends the text "null".
            webView?.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfUrl))
            webView?.webViewClient = PageWebViewClient(this, 4)
        } else if (!isConnected) {
            Toast.makeText(
                this,
                getString(R.string.poor_connection), Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check stops register from being called again for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Pairs with the registration in onStart, so events are received only while the activity
        // is started.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Because the subscription is sticky, the last posted attachment reaches this activity even if
     * it was posted before the activity registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getPdfUrl(data: ProductPdfAttachmentDataVO) {
        if (data.pdfUrl != null && data.pdfUrl is String) {
            pdfUrl = data.pdfUrl as String?
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ViewPdfActivity::class.java)

        @JvmStatic
        fun showProgress(activity: ViewPdfActivity, visible: Boolean) {
            if (visible) {
                val inflater = LayoutInflater.from(activity)
                val progressDialogLayout: View? = inflater.inflate(R.layout.progress, null)
                if (progressDialogLayout != null) {
                    val message = progressDialogLayout.findViewById<View>(R.id.text) as TextView?
                    message?.setText(R.string.please_wait)
                }
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setView(progressDialogLayout)
                val dialog = builder.create()
                dialog.setCancelable(true)
                // The older dialog is dismissed before the new one is stored, so repeated calls
                // with true do not stack dialogs.
                activity.progressDialog?.dismiss()
                activity.progressDialog = dialog
                dialog.show()
            } else {
                // Clearing the field after dismissing lets a later call with true start fresh.
                activity.progressDialog?.dismiss()
                activity.progressDialog = null
            }
        }
    }
}
