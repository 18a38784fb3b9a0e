/*
 * Handles taps on the shipping-address dialog's buttons and, for a save, sends the form to the
 * server. The index given at construction picks the branch. The fragment's childPartnerId picks
 * between an edit request (updateOfficeAddress) and an add request (addOfficeAddress). Both save
 * branches need an active network and a passing validateInput(). They read the input fields and
 * the selected state, city and township ids from the fragment, and mark the presenter's view as
 * loading. They then store the Rx subscription on the presenter. Its success or error goes to
 * AddressResponseHandler with a code that differs per request and outcome.
 */
package app.address2

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.AddAddressDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.AddAddressInfoRequest
import com.alrilix.sbgerpapplication.data.remote.request.AddOfficeAddressRequest
import com.alrilix.sbgerpapplication.data.remote.request.EditAddressDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.EditAddressInfoRequest
import com.alrilix.sbgerpapplication.data.remote.request.EditOfficeAddressRequest
import com.alrilix.sbgerpapplication.data.vo.AddAddressDataVO
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressEditDataVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * One instance is made per button, and index is fixed then: the fragment passes 0 for cancel, 1
 * for close and 2 for save.
 */
class ShippingAddressClickListener(private val owner: ShippingAddressFragment, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val shippingAddressFragment = owner

        // 0 and 1 close the dialog, any other index saves the address
        when (index) {
            0, 1 -> {
                owner.dismiss()
            }
            else -> {
                // A non-null childPartnerId means an existing address is being edited, so the edit
                // request is built; otherwise a new address is added.
                if (shippingAddressFragment.childPartnerId != null) {
                    val connMgr = shippingAddressFragment.requireContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // activeNetworkInfo is null when no network is active, and that case gets the
                    // same toast as a network that is not connected.
                    val networkInfo = connMgr.activeNetworkInfo

                    if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                        // validateInput flags the first missing field or selection and returns
                        // false, in which case nothing is sent and no loading state is shown.
                        if (shippingAddressFragment.validateInput()) {
                            val data = OfficeAddressEditDataVO()
                            data.child_partner_id = shippingAddressFragment.childPartnerId
                            data.name = shippingAddressFragment.nameInput?.text.toString()
                            data.email = shippingAddressFragment.emailInput?.text.toString()
                            data.phone = shippingAddressFragment.phoneInput?.text.toString()
                            data.street = shippingAddressFragment.streetInput?.text.toString()
                            data.city_id = shippingAddressFragment.cityId
                            data.township_id = shippingAddressFragment.townshipId
                            data.state_id = shippingAddressFragment.stateId
                            // Unlike the add branch, the zip is not trimmed or checked here, so a
                            // blank field is sent as typed.
                            data.zip = shippingAddressFragment.zipInput?.let { it.text.toString() }
                            data.type = "delivery"
                            val presenter = shippingAddressFragment.presenter
                            // The session id defaults to null when none is stored, and it is
                            // passed on unchanged.
                            val sessionId =
                                presenter.service.prefs.getString("session_id", null)
                            // Each !! throws NullPointerException if childPartnerId, a city,
                            // township or state id, or type is null at this point. validateInput
                            // checks only the selected names, not these ids.
                            val request = EditOfficeAddressRequest(
                                "2.0",
                                EditAddressDataRequest(
                                    EditAddressInfoRequest(
                                        data.child_partner_id!!,
                                        data.name.toString(),
                                        data.email.toString(),
                                        data.phone.toString(),
                                        data.street.toString(),
                                        data.city_id!!,
                                        data.township_id!!,
                                        data.state_id!!,
                                        data.zip.toString(),
                                        data.type!!
                                    )
                                )
                            )
                            // Loading is shown before subscribing, and doOnTerminate hides it
                            // again after either a success or an error.
                            presenter.view.showLoading()
                            // subscribeOn(io) runs the request off the main thread and
                            // observeOn(mainThread) delivers the result to the handler on the UI
                            // thread. Codes 8 and 9 mark edit success and error, apart from the
                            // add branch's 6 and 7.
                            presenter.pendingSubscription = ApiFactory.userApi
                                .updateOfficeAddress(request, sessionId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .doOnTerminate { presenter.view.hideLoading() }
                                .subscribe({ response ->
                                    AddressResponseHandler(presenter, 8)(response)
                                }, { error ->
                                    AddressResponseHandler(presenter, 9)(error)
                                })
                        }
                    } else {
                        // When offline, only this toast is shown and no request is made.
                        Toast.makeText(shippingAddressFragment.requireContext(), shippingAddressFragment.getString(
                            R.string.poor_connection), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val connMgr = shippingAddressFragment.requireContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connMgr.activeNetworkInfo

                    if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                        if (shippingAddressFragment.validateInput()) {
                            UUID.randomUUID().mostSignificantBits

                            // The add branch stores a fresh AddAddressDataVO on the fragment,
                            // replacing any earlier one, so the fragment keeps the last submitted
                            // form.
                            shippingAddressFragment.addressData = AddAddressDataVO()
                            shippingAddressFragment.addressData?.name = shippingAddressFragment.nameInput?.text.toString()
                            shippingAddressFragment.addressData?.email = shippingAddressFragment.emailInput?.text.toString()
                            shippingAddressFragment.addressData?.phone = shippingAddressFragment.phoneInput?.text.toString()
                            shippingAddressFragment.addressData?.street = shippingAddressFragment.streetInput?.text.toString()
                            shippingAddressFragment.zipInput?.let {
                                // Example: a zip of "  " trims to length 0, so zip becomes null
                                // and the request later gets "" through the elvis fallback. If
                                // zipInput itself is null, zip is not assigned at all.
                                if (it.text?.trim()!!.length > 0) {
                                    shippingAddressFragment.addressData?.zip = shippingAddressFragment.zipInput?.text.toString()
                                } else {
                                    shippingAddressFragment.addressData?.zip = null
                                }
                            }
                            shippingAddressFragment.addressData?.city_id = shippingAddressFragment.cityId
                            shippingAddressFragment.addressData?.township_id = shippingAddressFragment.townshipId
                            shippingAddressFragment.addressData?.state_id = shippingAddressFragment.stateId
                            shippingAddressFragment.addressData?.type = "delivery"

                            val data = shippingAddressFragment.addressData
                            val presenter = shippingAddressFragment.presenter
                            val sessionId =
                                presenter.service.prefs.getString("session_id", null)
                            // Apart from the zip handling, the add request differs from the edit
                            // request only in carrying no child partner id. The !! on data and the
                            // three ids throw if any is null.
                            val request = AddOfficeAddressRequest(
                                "2.0",
                                AddAddressDataRequest(
                                    AddAddressInfoRequest(
                                        data?.name.toString(),
                                        data?.email.toString(),
                                        data?.phone.toString(),
                                        data?.street.toString(),
                                        data!!.city_id!!,
                                        data.township_id!!,
                                        data.state_id!!,
                                        data.zip?.toString() ?: "",
                                        data.type!!
                                    )
                                )
                            )
                            presenter.view.showLoading()
                            // This is the same threading and loading pattern as the edit branch,
                            // with handler codes 6 for success and 7 for error.
                            presenter.pendingSubscription = ApiFactory.userApi
                                .addOfficeAddress(request, sessionId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .doOnTerminate { presenter.view.hideLoading() }
                                .subscribe({ response ->
                                    AddressResponseHandler(presenter, 6)(response)
                                }, { error ->
                                    AddressResponseHandler(presenter, 7)(error)
                                })
                        }

                    } else {
                        // The offline case again shows a short toast and sends nothing.
                        Toast.makeText(
                            shippingAddressFragment.requireContext(),
                            shippingAddressFragment.getString(R.string.poor_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
