/*
 * Routes the outcome of two server calls, address deletion and address-list loading, to the
 * shipping-address screen, with the branch picked by the integer fixed at construction. Because
 * the handler is itself a function of one argument, it can be handed over wherever a callback
 * taking any value is expected. The screen is reached through ShippingAddressPresenter.viewOf and
 * cast to ShippingAddressActivity, whose addresses list and adapter the handler rewrites. The
 * error branches of both calls share onError, which turns the throwable into a long toast.
 */
package app.shipping

import android.util.Log
import android.widget.Toast
import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.data.remote.response.AddressDeleteResponse
import com.alrilix.sbgerpapplication.data.remote.response.ShippingAddressDataResponse
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO
import com.alrilix.sbgerpapplication.ui.address_book.shipping_address.ShippingAddressActivity
import retrofit2.HttpException

// Observer handler.
// which: 0 = delete result, 1 = delete error, 2 = address list result, otherwise address list error.
class ShippingAddressResultHandler(
    private val activityRef: ShippingAddressPresenter,
    private val which: Int
) : (Any?) -> Unit {

    /**
     * result must be the type that matches which: AddressDeleteResponse for 0,
     * ShippingAddressDataResponse for 2, Throwable otherwise. Any other type throws
     * ClassCastException.
     */
    override fun invoke(result: Any?) {
        when (which) {
            0 -> {
                val response = result as AddressDeleteResponse
                if (response.error != null) {
                    val shippingAddressActivity = ShippingAddressPresenter.viewOf(activityRef) as ShippingAddressActivity
                    Toast.makeText(shippingAddressActivity, response.error?.message!!, Toast.LENGTH_LONG)
                        .show()
                }

                // Success is judged only by a non-empty message: a null messageResult or null
                // message becomes empty through orEmpty and falls to the log branch. The error
                // check above is separate, so a response carrying both an error and a message
                // shows two toasts.
                if (response.messageResult?.message.orEmpty().isNotEmpty()) {
                    val shippingAddressActivity = ShippingAddressPresenter.viewOf(activityRef) as ShippingAddressActivity
                    Toast.makeText(shippingAddressActivity, response.messageResult?.message.toString(), Toast.LENGTH_LONG)
                        .show()
                    // The list is emptied before loadAddress is called. The sort then uses
                    // compareBy on a boolean, where false orders before true, so non-contact
                    // entries move ahead of contacts while keeping their relative order.
                    shippingAddressActivity.addresses.clear()
                    shippingAddressActivity.loadAddress()
                    shippingAddressActivity.addresses.sortWith(compareBy { it.type == "contact" })
                    shippingAddressActivity.adapter?.notifyDataSetChanged()
                } else {
                    Log.d("superlog", "bad response!")
                }
            }
            1 -> onError(result as Throwable)
            2 -> {
                val response = result as ShippingAddressDataResponse
                if (response.error != null) {
                    val shippingAddressActivity = ShippingAddressPresenter.viewOf(activityRef) as ShippingAddressActivity
                    Toast.makeText(shippingAddressActivity, response.error?.message!!, Toast.LENGTH_LONG)
                        .show()
                }

                if (response.shippingAddressResult?.shippingAddressLists != null) {
                    val shippingAddressActivity = ShippingAddressPresenter.viewOf(activityRef) as ShippingAddressActivity
                    // The cast does not copy, so the server's list object becomes the activity's
                    // addresses, and the sort below reorders that same list.
                    val shipToServer = response.shippingAddressResult?.shippingAddressLists as MutableList<ShippingAddressDataVO>

                    shippingAddressActivity.addresses = shipToServer

                    // Name and email are filled from the first contact entry, wherever the server
                    // lists it.
                    if (shippingAddressActivity.addresses.any { it.type.equals("contact") }) {
                        // An is String check is false for null, so a contact with no name or email
                        // leaves the matching field unchanged.
                        if (shippingAddressActivity.addresses.firstOrNull { it.type.equals("contact") }?.name is String) {
                            shippingAddressActivity.name?.setText(shippingAddressActivity.addresses.firstOrNull { it.type.equals("contact") }?.name.toString())
                        }

                        if (shippingAddressActivity.addresses.firstOrNull { it.type.equals("contact") }?.email is String) {
                            shippingAddressActivity.email?.setText(shippingAddressActivity.addresses.firstOrNull { it.type.equals("contact") }?.email.toString())
                        }
                    }

                    // Afterwards a contact is never first while other types exist.
                    shippingAddressActivity.addresses.sortWith(compareBy { it.type == "contact" })
                    shippingAddressActivity.adapter?.setNewData(shippingAddressActivity.addresses)

                } else {
                    Log.d("superlog", "bad response!")
                }
            }
            else -> onError(result as Throwable)
        }
    }

    fun onError(throwable: Throwable) {
        var message = ""
        when (throwable) {
            is HttpException -> {
                // The text comes from the raw HTTP error body, parsed by
                // AppNavigator.extractErrorMessage. A null response or null body throws
                // NullPointerException here, and no toast is shown.
                message = AppNavigator.extractErrorMessage(throwable.response()!!.errorBody()?.string()!!)
            }
            else -> {
                // Any other throwable shows its own message, or an empty toast when the message is
                // null.
                message = throwable.message.orEmpty()
            }
        }
        val viewRef = ShippingAddressPresenter.viewOf(activityRef) as ShippingAddressActivity
        Toast.makeText(viewRef, message, Toast.LENGTH_LONG).show()
    }
}
