/*
 * Starts a search when the keyboard's search action is pressed, using the same network check,
 * keyword check and list clearing as the click listener's search mode. It returns true for the
 * search action, consuming it even when there is no network or the keyword is rejected. Other
 * actions return false so the text view handles them as usual.
 */
package app.search

import android.content.Context
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.ui.search.SearchProductActivity

class SearchEditorListener(val activity: SearchProductActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null networkInfo means there is no active network, and the toast branch is taken.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                if (activity.validateKeyword()) {
                    activity.products.clear()
                    activity.selectedProducts.clear()
                    activity.productAdapter?.setItems(activity.products)
                    activity.productAdapter?.notifyDataSetChanged()
                    activity.getPresenter().search(activity.pageNumber, activity.searchInput?.text.toString())
                }
            } else {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.poor_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return true
        }
        // Returning false leaves non-search actions, such as moving to the next field, to their
        // default handling.
        return false
    }
}
