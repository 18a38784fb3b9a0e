/*
 * Handles every click on the cart screen with one class, choosing the behaviour from the integer
 * fixed at construction: codes 0 and 2 expand the coupon panel, 1 collapses it, 3 to 5 navigate, 6
 * submits a coupon, and any other code opens the all-products list. The listener keeps no state of
 * its own and only reads the activity's views and login flag and calls its presenter. The view
 * fields are dereferenced with !!, so the activity must bind them before any click arrives.
 */
package app.cart

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import com.alrilix.sbgerpapplication.ui.cart.CartActivity
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity
import app.ui.nav.AppNavigator

/**
 * Shared click handler for the cart screen; [action] selects which control was clicked.
 */
class CartActivityClickListener(
    private val activity: CartActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Expanding hides the show button, reveals the hide button and coupon panel, and
                // switches the summary to the background without a bottom border.
                activity.stateShowButton!!.visibility = View.GONE
                activity.stateHideButton!!.visibility = View.VISIBLE
                activity.couponLayout!!.visibility = View.VISIBLE
                activity.orderSummaryLayout!!.setBackgroundResource(R.drawable.no_bottom_border)
            }
            1 -> {
                // Reverses code 0 and restores the summary background used while the coupon panel
                // is hidden.
                activity.stateShowButton!!.visibility = View.VISIBLE
                activity.stateHideButton!!.visibility = View.GONE
                activity.couponLayout!!.visibility = View.GONE
                activity.orderSummaryLayout!!.setBackgroundResource(R.drawable.order_summary_layout)
            }
            2 -> {
                // Has the same effect as code 0.
                activity.stateShowButton!!.visibility = View.GONE
                activity.stateHideButton!!.visibility = View.VISIBLE
                activity.couponLayout!!.visibility = View.VISIBLE
                activity.orderSummaryLayout!!.setBackgroundResource(R.drawable.no_bottom_border)
            }
            3 -> {
                activity.finish()
            }
            4 -> {
                // The main screen starts before this one finishes, so the cart leaves the back
                // stack instead of staying under it.
                activity.startActivity(MainActivity.newIntent(activity))
                activity.finish()
            }
            5 -> {
                // The login flag is compared with true, so a null flag counts as logged out and
                // opens the sign-in screen.
                activity.startActivity(
                    if (activity.isLoggedIn == true) {
                        WishlistActivity.newIntent(activity, "Wishlists")
                    } else {
                        AuthenticateActivity.newIntent(activity)
                    }
                )
            }
            6 -> {
                // A connection that is still being set up counts as online; with no active network
                // only a short toast is shown and the presenter is never called.
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = cm.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                    var isValid = true
                    // Only an empty string is rejected; text of spaces passes and is sent as
                    // typed.
                    if (activity.couponCodeInput?.text.toString().isEmpty()) {
                        activity.couponCodeInput?.error = "Enter Coupon"
                        activity.couponCodeInput?.requestFocus()
                        isValid = false
                    }
                    if (isValid) {
                        // The cast throws ClassCastException if the activity's presenter is not a
                        // CartPresenter.
                        val presenter = activity.getPresenter() as CartPresenter
                        presenter.addCoupon(activity.couponCodeInput?.text.toString())
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Any code not matched above, such as 7, lands here.
                activity.startActivity(
                    AppNavigator.createViewAllProductIntent(activity, "All Product", "All Product", "")
                )
            }
        }
    }


}
