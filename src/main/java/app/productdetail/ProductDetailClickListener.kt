/*
 * Routes the clickable controls of the product detail screen through one listener, choosing the
 * behaviour by the integer id given at construction. Ids 0 to 8 close the screen, jump to the main
 * screen after posting an add_to_cart status, dial the shown number, add the selected product to
 * the wishlist, buy or add to cart through the presenter, or raise and lower the quantity. Any
 * other id toggles a collapsible text block. The listener reads and writes state held on
 * ProductDetailActivity, such as the login flag, quantity, selected ids and views. Account actions
 * send a user who is not logged in to the authenticate screen instead.
 */
package app.productdetail

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.event.StatusEvent
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import org.greenrobot.eventbus.EventBus
import productdetail.ProductDetailPresenter

class ProductDetailClickListener(val activity: ProductDetailActivity, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> activity.finish()
            1 -> {
                // The status is posted sticky before MainActivity starts so that MainActivity can
                // still receive add_to_cart after it registers with EventBus.
                EventBus.getDefault().postSticky(StatusEvent("add_to_cart"))
                activity.startActivity(MainActivity.newIntent(activity))
            }
            2 -> {
                // When callPhoneView is null, toString on the null text gives the text null, and
                // that is what gets dialled.
                val number: String = activity.callPhoneView?.text.toString()
                val phoneIntent = Intent(Intent.ACTION_DIAL)
                phoneIntent.data = Uri.parse("tel:$number")
                activity.startActivity(phoneIntent)
            }
            3 -> {
                // Comparing with true makes a null loggedIn count as logged out.
                if (activity.loggedIn == true) {
                    val connectivityManager: ConnectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
                    // A missing active network counts as not connected, so the user sees the poor
                    // connection toast.
                    val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
                    if (isConnected) {
                        if (activity.validateSelection()) {
                            (activity.getPresenter() as ProductDetailPresenter).addToWishlist(activity.selectedProductId!!)
                        } else {
                            Toast.makeText(activity, "Please select product", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    activity.startActivity(AuthenticateActivity.newIntent(activity))
                }
            }
            // Runs the same login, connectivity and selection checks and the same wishlist call as
            // id 3.
            4 -> {
                if (activity.loggedIn == true) {
                    val connectivityManager: ConnectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
                    val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
                    if (isConnected) {
                        // selectedProductId is read only after validateSelection passes, and the
                        // !! throws if it is still null at that point.
                        if (activity.validateSelection()) {
                            (activity.getPresenter() as ProductDetailPresenter).addToWishlist(
                                activity.selectedProductId!!
                            )
                        } else {
                            Toast.makeText(activity, "Please select product", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    activity.startActivity(AuthenticateActivity.newIntent(activity))
                }
            }
            // Buying checks only login and selection, and when validateSelection fails nothing
            // visible happens.
            5 -> if (activity.loggedIn == true) {
                if (activity.validateSelection()) (activity.getPresenter() as ProductDetailPresenter).submitOrder(
                    "buy",
                    activity.templateId!!,
                    activity.quantity
                )
            } else {
                activity.startActivity(AuthenticateActivity.newIntent(activity))
            }
            6 -> {
                // Both the stored quantity and the input field are updated, so the value later
                // sent by submitOrder matches what the user sees.
                activity.quantity = activity.quantity + 1
                activity.quantityInput?.setText(activity.quantity.toString())
            }
            // At 1 the tap is ignored, so a quantity that starts at 1 or more stays at least 1;
            // for example 3 becomes 2 and the field shows 2.
            7 -> if (activity.quantity != 1) {
                activity.quantity = activity.quantity - 1
                activity.quantityInput?.setText(activity.quantity.toString())
            }
            8 -> if (activity.loggedIn == true) {
                val connectivityManager: ConnectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
                val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
                if (isConnected) {
                    // Adding to cart needs login, a connection and a valid selection, and sends
                    // "add" with the template id and current quantity.
                    if (activity.validateSelection()) (activity.getPresenter() as ProductDetailPresenter).submitOrder(
                        "add",
                        activity.templateId!!,
                        activity.quantity
                    )
                } else {
                    Toast.makeText(activity, R.string.poor_connection, Toast.LENGTH_SHORT).show()
                }
            } else {
                activity.startActivity(AuthenticateActivity.newIntent(activity))
            }
            else -> {
                // pendingProductId acts as the expanded flag here. Any value but 1, null included,
                // expands the text to unlimited lines and stores 1. A second tap sees 1, collapses
                // the text to 3 lines and stores 0.
                if (activity.pendingProductId == null || activity.pendingProductId != 1) {
                    activity.expandTextView!!.maxLines = Int.MAX_VALUE
                    activity.pendingProductId = 1
                    activity.expandIcon!!.setImageResource(R.drawable.ic__expand_less)
                    activity.viewLabel!!.text = activity.getString(R.string.show_less)
                } else {
                    activity.expandTextView!!.maxLines = 3
                    activity.pendingProductId = 0
                    activity.expandIcon!!.setImageResource(R.drawable.ic_expand_more)
                    activity.viewLabel!!.text = activity.getString(R.string.view)
                }
            }
        }
    }
}
