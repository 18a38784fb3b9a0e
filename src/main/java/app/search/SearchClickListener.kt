/*
 * Handles clicks on the search screen in one of two ways, chosen by mode: mode 0 closes the
 * screen, and any other mode starts a fresh search. A fresh search needs an active or connecting
 * network and a keyword accepted by validateKeyword. It then empties both result lists, refreshes
 * the adapter and asks the presenter for the current page. Without a network, a short
 * poor-connection toast is shown.
 */
package app.search

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.ui.search.SearchProductActivity

class SearchClickListener(val activity: SearchProductActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                    if (activity.validateKeyword()) {
                        // Both lists are cleared before the search so that results from the new
                        // keyword are not appended to the old ones.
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
            }
        }
    }
}
