/*
 * Handles every click on the cart fragment with one class, choosing the behaviour from the integer
 * fixed at construction: codes 0 and 2 expand the coupon panel, 1 collapses it, 3 submits a
 * coupon, and any other code opens the all-products list. The listener keeps no state; it toggles
 * the fragment's views and passes coupon codes to the fragment's presenter. Code 3 here submits a
 * coupon, while in the activity listener code 3 closes the screen.
 */
package app.cart

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import app.ui.nav.AppNavigator

/**
 * Shared click handler for the cart fragment; [action] selects which control was clicked.
 */
class CartFragmentClickListener(
    private val fragment: CartFragment,
    private val action: Int,
) : View.OnClickListener {


    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The view fields are dereferenced with !!, so they must be bound before the
                // click; expanding also drops the summary's bottom border.
                fragment.btnStateShow!!.visibility = View.GONE
                fragment.btnStateHide!!.visibility = View.VISIBLE
                fragment.couponLayout!!.visibility = View.VISIBLE
                fragment.orderSummaryLayout!!.setBackgroundResource(R.drawable.no_bottom_border)
            }
            1 -> {
                // Collapsing restores the show button and the bordered summary background.
                fragment.btnStateShow!!.visibility = View.VISIBLE
                fragment.btnStateHide!!.visibility = View.GONE
                fragment.couponLayout!!.visibility = View.GONE
                fragment.orderSummaryLayout!!.setBackgroundResource(R.drawable.order_summary_layout)
            }
            2 -> {
                fragment.btnStateShow!!.visibility = View.GONE
                fragment.btnStateHide!!.visibility = View.VISIBLE
                fragment.couponLayout!!.visibility = View.VISIBLE
                fragment.orderSummaryLayout!!.setBackgroundResource(R.drawable.no_bottom_border)
            }
            3 -> {
                // requireContext throws IllegalStateException if the fragment is detached when the
                // click is handled.
                val cm = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = cm.activeNetworkInfo
                // A network that is still connecting counts as online; otherwise a toast is shown
                // and nothing is submitted.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                    var isValid = true
                    // An empty code puts an inline error on the field and focuses it instead of
                    // calling the presenter.
                    if (fragment.couponCodeInput?.text.toString().isEmpty()) {
                        fragment.couponCodeInput?.error = "Enter Coupon"
                        fragment.couponCodeInput?.requestFocus()
                        isValid = false
                    }
                    if (isValid) {
                        val presenter = fragment.getPresenter()
                        presenter.addCoupon(fragment.couponCodeInput?.text.toString())
                    }
                } else {
                    val context = fragment.requireContext()
                    Toast.makeText(context, context.getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Any code other than 0 to 3 opens the all-products list.
                fragment.startActivity(
                    AppNavigator.createViewAllProductIntent(fragment.requireContext(), "All Product", "All Product", "")
                )
            }
        }
    }

}
