/*
 * Turns one result of an address request into a call on the presenter's view, choosing what to
 * expect by the mode fixed at construction. invoke casts the incoming value to the type for that
 * mode, so a value of another type throws ClassCastException. Delete results show a success
 * message, non-empty lists go to the view, and errors are shown as text. Every path casts
 * owner.view to AddressView, so the presenter's view must be one when invoke runs.
 */
package app.address.handler

import android.util.Log
import com.alrilix.sbgerpapplication.data.remote.response.AddressDeleteResponse
import com.alrilix.sbgerpapplication.data.remote.response.OfficeAddressDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.ShippingAddressDataResponse
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO
import app.ui.nav.AppNavigator
import retrofit2.HttpException as ApiHttpException

/**
 * Implements (Any) -> Unit, so an instance can be passed wherever a plain function callback is
 * expected; each instance serves a single mode.
 */
class AddressResponseHandler(
    @JvmField val owner: AddressPresenter,
    @JvmField val mode: Int
) : (Any) -> Unit {

    // Modes 0 and 2 handle delete results, 4 and 6 the office and shipping
    // address lists; every other mode handles a request error.
    override fun invoke(data: Any) {

        when (mode) {
            0, 2 -> {
                onSuccess(data as AddressDeleteResponse)
            }

            4 -> {

                val officeAddressDataResponse = data as OfficeAddressDataResponse

                // A null result or list, like a present but empty list, reaches the else branch.
                if (officeAddressDataResponse.officeAddressResult?.officeAddressLists?.isNotEmpty() == true) {

                    // The as cast hands on the same list object rather than a copy, and throws if
                    // the list is not a MutableList at runtime.
                    val copiedList = officeAddressDataResponse.officeAddressResult?.officeAddressLists as MutableList<OfficeAddressDataVO>

                    (owner.view as AddressView).onOfficeAddressesLoaded(copiedList)

                    Log.d("superlog", "good response!")

                }
                else {
                    Log.d("superlog", "bad response!")
                }

            }

            6 -> {

                val shippingAddressDataResponse = data as ShippingAddressDataResponse

                // As with mode 4, a null or empty list only logs.
                if (shippingAddressDataResponse.shippingAddressResult?.shippingAddressLists?.isNotEmpty() == true) {

                    val copiedList = shippingAddressDataResponse.shippingAddressResult?.shippingAddressLists as MutableList<ShippingAddressDataVO>

                    (owner.view as AddressView).onAddressesLoaded(copiedList)
                }
                else {

                    Log.d("superlog", "bad response!")
                }

            }

            else -> {
                onRequestError(data as Throwable)
            }
        }
    }

    fun onSuccess(response: AddressDeleteResponse) {

        // A null messageResult shows nothing, while a present result whose message is null throws
        // at the !!.
        if (response.messageResult != null) {
            (owner.view as AddressView).showSuccess(response.messageResult?.message!!)
        }
    }

    fun onRequestError(throwable: Throwable) {

        if (throwable is ApiHttpException) {

            // The raw error body text goes to extractErrorMessage, and the !! calls throw if the
            // response or body is null; other throwables show their message, or an empty string.
            val errorString = AppNavigator.extractErrorMessage(throwable.response()!!.errorBody()?.string()!!)

            (owner.view as AddressView).showError(errorString)
        }
        else {
            (owner.view as AddressView).showError(throwable.message ?: "")
        }
    }
}
