/*
 * Routes the outcome of office-address requests back to OfficeAddressActivity, acting as a
 * one-argument callback whose branch is fixed at construction by switchIndex. A delete response
 * toasts any error and, when it carries a message, clears and reloads the activity's address list,
 * re-sorts it and refreshes the adapter. An address-data response replaces the list, copies the
 * first contact into the name, email and editAddress fields, then sorts the list and hands it to
 * the adapter. Throwables become a toast through handleError, and the activity is reached through
 * OfficeAddressListPresenter.viewOf(owner) cast to OfficeAddressActivity.
 */
package app.officeaddress

import android.util.Log
import android.widget.Toast
import com.alrilix.sbgerpapplication.data.remote.response.AddressDeleteResponse
import com.alrilix.sbgerpapplication.data.remote.response.OfficeAddressDataResponse
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO
import com.alrilix.sbgerpapplication.ui.address_book.office_address.OfficeAddressActivity
import retrofit2.HttpException
import kotlin.jvm.internal.Lambda
import app.ui.nav.AppNavigator

/**
 * switchIndex picks how value is read: 0 as AddressDeleteResponse, 2 as OfficeAddressDataResponse,
 * any other value as Throwable. An argument of the wrong type throws ClassCastException.
 */
class OfficeAddressResultHandler(
    private val owner: OfficeAddressListPresenter,
    private val switchIndex: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Builds the message from the throwable, logs it unless switchIndex is 1, then shows it as a
     * short toast on the owner's activity.
     */
    fun handleError(t: Throwable) {
        // For HttpException the text comes from its nested body, so t.response() and that body must be non-null here.
        val errMsg: String = if (t is HttpException) {
            val body = t.response()!!.errorBody()?.string()
            AppNavigator.extractErrorMessage(body!!)
        } else {
            t.message ?: ""
        }

        // Only the address list loading error is logged
        if (switchIndex != 1) {
            // Every index except 1 logs here; the toast below is shown for all of them.
            Log.d("officelog", errMsg)
        }
        val view = OfficeAddressListPresenter.viewOf(owner) as OfficeAddressActivity
        Toast.makeText(view, errMsg, Toast.LENGTH_SHORT).show()
    }

    override fun invoke(value: Any?) {
        when (switchIndex) {
            0 -> {
                val result = value as AddressDeleteResponse
                if (result.error != null) {
                    val view = OfficeAddressListPresenter.viewOf(owner) as OfficeAddressActivity
                    // When error is set, its message must be non-null, or the !! throws before the
                    // message check below runs.
                    Toast.makeText(view, result.error?.message!!, Toast.LENGTH_SHORT).show()
                }

                // Success is judged by a non-empty message, not by error being null, so one
                // response can show both toasts.
                if (result.messageResult?.message.orEmpty().isNotEmpty()) {
                    val view = OfficeAddressListPresenter.viewOf(owner) as OfficeAddressActivity
                    Toast.makeText(view, result.messageResult?.message.toString(), Toast.LENGTH_LONG).show()
                    // The list is emptied first, so the sort and notify below act on whatever
                    // loadAddresses has put into it by the time it returns.
                    view.address_list.clear()
                    view.loadAddresses()
                    // compareBy on a Boolean puts false before true, so non-contact entries come
                    // first and contacts move to the end; sortWith is stable, keeping order within
                    // each group. For example, [contact, office, home] becomes [office, home,
                    // contact].
                    view.address_list.sortWith(compareBy { it.type == "contact" })
                    view.addressAdapter?.notifyDataSetChanged()
                } else {
                    Log.d("superlog", "bad response!")
                }
            }
            1 -> handleError(value as Throwable)
            2 -> {
                val result = value as OfficeAddressDataResponse
                if (result.error != null) {
                    val view = OfficeAddressListPresenter.viewOf(owner) as OfficeAddressActivity
                    Toast.makeText(view, result.error?.message!!, Toast.LENGTH_SHORT).show()
                }

                if (result.officeAddressResult?.officeAddressLists != null) {
                    val view = OfficeAddressListPresenter.viewOf(owner) as OfficeAddressActivity
                    // The response's list becomes the activity's list itself through a cast, so
                    // the sort below reorders that same list object.
                    view.address_list = result.officeAddressResult?.officeAddressLists as MutableList<OfficeAddressDataVO>
                    // If the first element is a "contact" entry, the first contact fills name and
                    // email and becomes editedAddress.
                    if (view.address_list.firstOrNull()?.type.equals("contact", false)) {
                        if (view.address_list.firstOrNull { it.type.equals("contact", false) }?.name is String) {
                            view.name?.text = view.address_list.firstOrNull { it.type.equals("contact", false) }?.name.toString()
                        }

                        if (view.address_list.firstOrNull { it.type.equals("contact", false) }?.email is String) {
                            view.email?.text = view.address_list.firstOrNull { it.type.equals("contact", false) }?.email.toString()
                        }

                        view.editAddress = view.address_list.firstOrNull { it.type.equals("contact", false) }
                    }

                    // The contact lookup above runs before this sort and so sees the server's
                    // order; after it, contact entries sit at the end.
                    view.address_list.sortWith(compareBy { it.type == "contact" })
                    view.addressAdapter?.setNewData(view.address_list)
                } else {
                    Log.d("officelog", "bad response!")
                }
            }
            else -> handleError(value as Throwable)
        }
    }
}
