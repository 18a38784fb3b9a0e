/*
 * Shows member information to logged-in users and a policy web page to everyone else. onCreate
 * reads the "is_login" flag and gets the policy URL from NativeStore. onViewCreated uses the flag
 * to choose which views are visible; for a logged-out user on a connected network, it loads the
 * URL with a PageWebViewClient attached. The companion's showProgressDialog keeps at most one
 * progress dialog per fragment in progressDialog, replacing or dismissing it on each call.
 */
package app.membership

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.net.ConnectivityManager
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.alrilix.sbgerpapplication.NativeStore
import com.alrilix.sbgerpapplication.R
import prefs.PrefHelper

class MembershipInfoFragment : Fragment() {
    @JvmField var pageLoaded: Boolean = false
    private var progressDialog: AlertDialog? = null
    var prefs: PrefHelper? = null
    /**
     * This stays null when the preference gives null, and onViewCreated compares it with true, so
     * null counts as logged out.
     */
    var isLoggedIn: Boolean? = null
    var policyUrl: String? = null
    var policyWebView: WebView? = null
    var memberInfoLayout: RelativeLayout? = null
    var memberInfoScroll: NestedScrollView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = PrefHelper.getInstance(requireContext())
        if (prefs?.getBoolean("is_login") != null)
            isLoggedIn = prefs?.getBoolean("is_login")

        NativeStore().stringFromJNI()
        policyUrl = NativeStore().urlForShowMemberPolicyWebView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_membership_info, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        policyWebView = view.findViewById(R.id.wvMemberPolicy)
        // JavaScript is enabled before any page is loaded into this view.
        policyWebView?.settings?.javaScriptEnabled = true

        memberInfoLayout = view.findViewById(R.id.rlMemberInfo)
        memberInfoScroll = view.findViewById(R.id.nsMemberInfo)

        // For example, true hides the web view and shows the info layout and scroll view, while
        // false or null does the reverse.
        if (isLoggedIn == true) {
            policyWebView?.visibility = View.GONE
            memberInfoLayout?.visibility = View.VISIBLE
            memberInfoScroll?.visibility = View.VISIBLE
        } else {
            policyWebView?.visibility = View.VISIBLE
            memberInfoLayout?.visibility = View.GONE
            memberInfoScroll?.visibility = View.GONE

            val context = requireContext()
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // activeNetworkInfo is null with no default network, and isConnectedOrConnecting also
            // counts a connection still being set up.
            val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting

            // The page loads only when connected and not already marked loaded; in every other
            // case the toast is shown instead.
            if (isConnected && !pageLoaded)
                loadPolicyPage()
            else
                Toast.makeText(context, context.getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
        }
    }

    fun loadPolicyPage() {
        policyWebView?.loadUrl(policyUrl.toString())
        policyWebView?.webViewClient = PageWebViewClient(this, 0)
    }

    companion object {
        @JvmStatic fun showProgressDialog(
            fragment: MembershipInfoFragment,
            isShow: Boolean
        ) {
            if (isShow) {
                val context: Context = fragment.requireContext()

                // The view is inflated with a null parent because the dialog provides its own
                // container.
                val dialogView = LayoutInflater.from(context)
                    .inflate(R.layout.progress, null)

                dialogView?.findViewById<TextView>(R.id.text)?.setText(R.string.please_wait)

                // Any existing dialog is dismissed before a new one is built, so repeated calls
                // with true never stack dialogs.
                fragment.progressDialog?.dismiss()
                fragment.progressDialog = AlertDialog.Builder(context).let {
                    it.setView(dialogView)
                }.create().let {
                    // A cancelable dialog can be closed with back, yet the field keeps it until
                    // the next call dismisses or replaces it.
                    it.setCancelable(true)
                    it.show()
                    it
                }
            } else {
                fragment.progressDialog?.dismiss()
                // Clearing the field makes later calls with false do nothing.
                fragment.progressDialog = null
            }
        }
    }
}
