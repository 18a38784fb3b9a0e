/*
 * Shows one blog entry in a WebView at the address formed by appending the blogId extra to a base
 * URL from NativeStore. onCreate stores the URL, reads the id and enables JavaScript. onResume
 * then checks the active network. It loads the page and attaches PageWebViewClient only while
 * isLoaded is false, and otherwise shows a short poor-connection toast. The static
 * showProgressDialog keeps at most one progress dialog referenced in the activity's progressDialog
 * field.
 */
package com.alrilix.sbgerpapplication.ui.news.details

import android.content.Intent
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.membership.PageWebViewClient
import com.alrilix.sbgerpapplication.NativeStore
import com.alrilix.sbgerpapplication.R


@Suppress("DEPRECATION")
class NewsFeedDetailsActivity : AppCompatActivity() {

    private var webView: WebView? = null
    private var progressDialog: AlertDialog? = null

    companion object {
        /**
         * onCreate reads this with a default of 0, so an intent built without it asks for blog id
         * 0.
         */
        fun getDetailIntent(context: Context, blogId: Int): Intent =
            Intent(context, NewsFeedDetailsActivity::class.java).putExtra("blogId", blogId)

        @JvmStatic
        fun showProgressDialog(activity: NewsFeedDetailsActivity, show: Boolean) {
            if(show) {
                val view = LayoutInflater.from(activity).inflate(R.layout.progress, null)
                if (view != null) {
                    val textView =
                        view.findViewById<TextView>(R.id.text)
                    textView?.setText(R.string.please_wait)
                }
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setView(view)
                val progressDialog = builder.create()
                progressDialog.setCancelable(true)
                // Any earlier dialog is dismissed before the new one replaces it in the field;
                // otherwise it would stay on screen with nothing left holding a reference to close
                // it.
                activity.progressDialog?.dismiss()
                progressDialog.show()
                activity.progressDialog = progressDialog
            } else {
                activity.progressDialog?.dismiss()
                // Clearing the field makes a second hide call a no-op.
                activity.progressDialog = null
            }
        }
    }

    /**
     * This class only reads isLoaded, so while it stays false every resume with a network reloads
     * the page.
     */
    @JvmField var isLoaded: Boolean = false
    var url: String? = null
    var blogId: Int? = null

    override fun onResume() {
        super.onResume()
        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // This runs on every resume, including the first one after onCreate. The page is loaded
        // only when a network is connected or connecting and isLoaded is false; the message only
        // when there is none.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting && isLoaded != true) {
            // Plain string concatenation: a base "X" and blogId 42 give "X42".
            webView?.loadUrl(url + blogId)
            webView?.webViewClient = PageWebViewClient(this, 2)
        }
        else if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            android.widget.Toast.makeText(
                this,
                this.getString(R.string.poor_connection), android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_feed_details)

        url = NativeStore().urlForshowWebView()
        blogId = intent.getIntExtra("blogId", 0)
        webView = findViewById(R.id.wvNewsDetails)
        // Set here because onCreate always runs before the first onResume issues loadUrl.
        webView?.settings?.javaScriptEnabled = true
    }
}
