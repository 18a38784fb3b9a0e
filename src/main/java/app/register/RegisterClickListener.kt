/*
 * Handles the registration form's buttons: kind 0 moves the activity's view pager back to page 0,
 * and any other kind validates and submits the form. Submission first requires an active network.
 * It then checks the fields in a fixed order and stops at the first problem, showing either an
 * inline error with focus or a toast. Only when every check passes are the entered text and the
 * address ids stored by AddressItemSelectedListener passed to the presenter's register call.
 */
package app.register

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.RegisterInfoRequest
import com.alrilix.sbgerpapplication.data.remote.request.RegisterRequest
import com.alrilix.sbgerpapplication.data.remote.request.UserInfoRequest

class RegisterClickListener(
    val fragment: RegisterFragment, val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                // The pager is looked up on the activity, not inside the fragment. If no view has
                // that id, the !! on the next line throws.
                val viewpager = fragment.requireActivity().findViewById(R.id.viewpager) as ViewPager?
                viewpager!!.currentItem = 0
            }
            else -> {
                val cm = fragment.requireContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                // activeNetworkInfo is null when no network is up, and isConnectedOrConnecting
                // also accepts a connection that is still being set up.
                val activeNetwork = cm.activeNetworkInfo
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                    // This stays false unless the final else branch runs, so any single failed
                    // check blocks registration.
                    var isSuccess = false
                    if (fragment.nameInput!!.text!!.isEmpty()) {
                        fragment.nameInput!!.error = "Enter Name"
                        fragment.nameInput!!.requestFocus()
                    } else if (fragment.phoneInput!!.text!!.isEmpty()) {
                        fragment.phoneInput!!.error = "Enter Phone"
                        fragment.phoneInput!!.requestFocus()
                    } else if (fragment.addressInput!!.text!!.isEmpty()) {
                        fragment.addressInput!!.error = "Enter Address"
                        fragment.addressInput!!.requestFocus()
                    } else if (fragment.selectedStateId == null || fragment.selectedStateName == "Select State*") {
                        Toast.makeText(fragment.requireContext(), "Select State", Toast.LENGTH_SHORT)
                            .show()
                    } else if (fragment.selectedCityId == null || fragment.selectedCityName == "Select City*") {
                        Toast.makeText(fragment.requireContext(), "Select City", Toast.LENGTH_SHORT)
                            .show()
                    } else if (fragment.selectedTownshipId == null || fragment.selectedTownshipName == "Select Township*") {
                        Toast.makeText(
                            fragment.requireContext(),
                            "Select Township",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (fragment.passwordInput!!.text!!.isEmpty()) {
                        fragment.passwordInput!!.error = "Enter Password"
                        fragment.passwordInput!!.requestFocus()
                    } else if (fragment.confirmPasswordInput!!.text!!.isEmpty()) {
                        fragment.confirmPasswordInput!!.error = "Enter Confirmed Password"
                        fragment.confirmPasswordInput!!.requestFocus()
                    } else if (fragment.passwordInput!!.text.toString() != fragment.confirmPasswordInput!!.text.toString()) {
                        Toast.makeText(
                            fragment.activity,
                            "Password does not match!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (fragment.passwordInput!!.text.toString().length < 8) {
                        Toast.makeText(
                            fragment.activity,
                            "Password must be at least 8 characters!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        isSuccess = true

                    }
                    if (isSuccess) {
                        // Email, company and position are read through safe calls and are not
                        // validated. If one of those views is absent, toString() on the null
                        // result sends the text "null".
                        fragment.presenter!!.register(
                            fragment.emailInput?.text.toString(),
                            fragment.nameInput!!.text.toString(),
                            fragment.phoneInput!!.text.toString(),
                            fragment.companyInput?.text.toString(),
                            fragment.positionInput?.text.toString(),
                            fragment.addressInput!!.text.toString(),
                            fragment.selectedStateId!!,
                            fragment.selectedCityId!!,
                            fragment.selectedTownshipId!!,
                            fragment.passwordInput!!.text.toString()
                        )
                    }
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.string.poor_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
