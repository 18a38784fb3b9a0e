/*
 * Handles clicks on the office address dialog, where action codes 0 and 1 only dismiss it and any
 * other code submits the form. Submitting first needs an active network, then passes the
 * fragment's validateInput. It copies the fragment's inputs and selected ids into a value object
 * and hands that to the fragment's presenter. A non-null childPartnerId sends an edit request;
 * otherwise a new address is added and also kept on fragment.addressData. With no network a short
 * "poor connection" toast is shown instead.
 */
package app.address

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.AddAddressDataVO
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressEditDataVO
import java.util.UUID

/**
 * action picks the behaviour: onViewCreated passes 0 for the cancel button, 1 for the cancel icon
 * and 2 for save.
 */
class AddressDialogClickListener(val fragment: OfficeAddressDialogFragment, val action: Int) : android.view.View.OnClickListener {
    override fun onClick(viewIn: android.view.View) {
        when (action) {
            0 -> {
                fragment.dismiss()
                return
            }
            1 -> {
                fragment.dismiss()
                return
            }
            else -> {
            }
        }
        // Non-null childPartnerId edits an existing partner address through getAddressEditAddress;
        // null adds a new one through onAddAddress.
        if (fragment.childPartnerId != null) {
            // A null activeNetworkInfo means no active network, so control falls through to the
            // toast at the end.
            val networkInfo = (fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                // On failure validateInput has already shown its own field error or toast, so
                // nothing more is shown here.
                if (fragment.validateInput()) {
                    val vo = OfficeAddressEditDataVO()
                    vo.child_partner_id = fragment.childPartnerId
                    vo.name = fragment.nameInput?.text.toString()
                    vo.email = fragment.emailInput?.text.toString()
                    vo.phone = fragment.phoneInput?.text.toString()
                    vo.street = fragment.streetInput?.text.toString()
                    vo.city_id = fragment.cityId
                    vo.township_id = fragment.townshipId
                    vo.state_id = fragment.stateId
                    // The edit request keeps zip as raw text, so a blank field is sent as an empty
                    // string; the add branch converts it to an Int instead.
                    if (fragment.zipInput != null) vo.zip = fragment.zipInput!!.text.toString() else vo.zip = null
                    vo.type = "invoice"
                    val presenter = fragment.presenter
                    // Disabled while the request runs; onSaveSuccess and showError enable it again.
                    if (fragment.saveButton != null) fragment.saveButton!!.isEnabled = false
                    presenter.getAddressEditAddress(vo)
                }
                // Returning for both valid and invalid input means the closing toast is reached
                // only when offline.
                return
            }
        } else {
            val networkInfo = (fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                if (fragment.validateInput()) {
                    UUID.randomUUID().mostSignificantBits
                    val addressData = AddAddressDataVO()
                    // Stored on the fragment before filling, so the fragment holds the same object
                    // later handed to the presenter.
                    fragment.addressData = addressData
                    addressData.name = fragment.nameInput?.text.toString()
                    fragment.addressData?.email = fragment.emailInput?.text.toString()
                    fragment.addressData?.phone = fragment.phoneInput?.text.toString()
                    fragment.addressData?.street = fragment.streetInput?.text.toString()
                    // A zip of only spaces becomes null; "11181" is parsed to the Int 11181.
                    if (fragment.zipInput?.text?.trim()!!.length > 0) fragment.addressData?.zip = Integer.parseInt(fragment.zipInput?.text.toString()) else fragment.addressData?.zip = null
                    fragment.addressData?.city_id = fragment.cityId
                    fragment.addressData?.township_id = fragment.townshipId
                    fragment.addressData?.state_id = fragment.stateId
                    fragment.addressData?.type = "invoice"
                    if (fragment.saveButton != null) fragment.saveButton!!.isEnabled = false
                    fragment.presenter.onAddAddress(fragment.addressData)
                }
                return
            }
        }
        // Reached only when neither branch found a connected network.
        val context = fragment.requireContext()
        Toast.makeText(context, context.getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
    }
}
