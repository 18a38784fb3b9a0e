/*
 * A fragment base that shows one web page in a WebView. Subclasses give only the URL. Loading
 * happens in onViewCreated, and only when a network is up and loaded is false. Otherwise the user
 * gets a toast or the WebView is left empty. PageWebViewClient, set in mode 3, gets this screen
 * and can toggle its progress bar through showProgress.
 */
package app.web

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.membership.PageWebViewClient
import com.alrilix.sbgerpapplication.R

/**
 * A side-menu page that shows one web page of the shop server (PageWebViewClient mode 3): loads
 * it when online and not yet loaded, else tells of the poor connection.
 */
abstract class WebContentScreen : Fragment() {
    /**
     * While this is true, a newly created view loads no page.
     */
    @JvmField var loaded: Boolean = false

    abstract fun pageUrl(): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = view.findViewById<WebView>(R.id.wvWebContent)
        webView.settings.javaScriptEnabled = true
        // activeNetworkInfo is null when there is no network at all. This check comes before the
        // loaded check, so going offline shows the toast even for a page loaded before.
        val network = (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (network == null || !network.isConnectedOrConnecting) {
            Toast.makeText(requireContext(), getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
        } else if (!loaded) {
            // The client is set only on the load path, just before loadUrl.
            webView.webViewClient = PageWebViewClient(this, 3)
            webView.loadUrl(pageUrl())
        }
    }

    companion object {
        @JvmStatic
        fun showProgress(screen: WebContentScreen, show: Boolean) {
            // When the screen has no view yet, or no longer has one, the safe calls make this do
            // nothing.
            screen.view?.findViewById<View>(R.id.pbWebContent)?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
