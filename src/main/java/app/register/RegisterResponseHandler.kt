/*
 * Handles the results of the registration screen's requests as a function object. The flag fixed
 * at construction picks which kind of value invoke expects. The city and township branches rebuild
 * the fragment's list as a placeholder plus the returned items and then ask the fragment to
 * refresh its spinner. The state branch appends to the already seeded stateItems and builds the
 * region adapter itself. The register branch shows a success or "already exists" dialog. Any other
 * flag treats the value as a Throwable and shows its message through handleError.
 */
package app.register

import android.util.Log
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.response.AddressSpinnerResponse
import com.alrilix.sbgerpapplication.data.remote.response.UserRegisterResponse
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO
import retrofit2.HttpException

class RegisterResponseHandler(private val presenter: RegisterPresenter,private val flag:Int):(Any?)-> Unit {
    /**
     * For an HttpException the message is taken from the error body through
     * AppNavigator.extractErrorMessage. For any other throwable it uses the throwable's message,
     * or an empty string when that is null. The result always goes to the fragment's Toast.
     */
    private fun handleError(t: Throwable) {
        var errorMessage = ""
        if (t is HttpException) {
            // The error body can be read only once, so it is read into a string before the message
            // is extracted.
            val errorString =t.response()!!.errorBody()?.string()
            errorMessage = AppNavigator.extractErrorMessage(errorString!!)
        } else {
            errorMessage = t?.message ?: ""
        }
        (presenter.getView() as RegisterFragment).showError(errorMessage)
    }
    override operator fun invoke(v: Any?){
        when(flag) {
            CITY_RESPONSE -> {
                val response = v as AddressSpinnerResponse
                // Showing the error does not stop processing. A missing addressResult or items is
                // handled like an empty list just below.
                if (response?.error != null) {
                    (presenter.getView() as RegisterFragment).showError(response?.error?.message!!)
                }
                // This check is false when addressResult is null, items is null, or the list is
                // empty; each of those cases only logs and leaves cityItems and the spinner
                // unchanged.
                if (response.addressResult?.items?.isNotEmpty() == true) {
                    Log.d("superlog", "" + response.addressResult?.items.toString())
                    val cityListt = response.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val view = presenter.getView() as RegisterFragment
                    val districtAdapterList: ArrayList<AddressSpinnerDataVO> = view.cityItems
                    if (cityListt.isNotEmpty()) {
                        // Clearing first means choosing a new state replaces the old cities
                        // instead of adding to them. For example, cities A and B give [Select
                        // City*, A, B], so position 1 is A.
                        districtAdapterList.clear()
                        val defaultDistrict = AddressSpinnerDataVO()
                        defaultDistrict.id = RegisterFragment.DEFAULT_SPINNER_INDEX
                        defaultDistrict.code = "FS"
                        defaultDistrict.name = "Select City*"
                        districtAdapterList.add(0, defaultDistrict)
                        districtAdapterList.addAll(cityListt)

                    } else {
                        districtAdapterList.addAll(cityListt)
                    }
                    if (cityListt.isNotEmpty()) {
                        view.setupDistrictSpinner()
                    }
                    Log.d("superlog", "" + "good response!")
                } else {
                    Log.d("superlog", "" + "bad response!")

                }
            }
            // Mirrors the city branch, but fills townshipItems with the "Select Township*"
            // placeholder and refreshes the township spinner.
            TOWNSHIP_RESPONSE -> {
                val response = v as AddressSpinnerResponse
                if (response?.error != null) {
                    (presenter.getView() as RegisterFragment).showError(response?.error?.message!!)
                }
                if (response.addressResult?.items?.isNotEmpty() == true) {
                    Log.d("superlog", "" + response.addressResult?.items.toString())
                    val districtListt = response.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val view = presenter.getView() as RegisterFragment
                    val townshipAdapterList: java.util.ArrayList<AddressSpinnerDataVO> = view.townshipItems
                    if (districtListt.isNotEmpty()) {
                        townshipAdapterList.clear()
                        val defaultTownship = AddressSpinnerDataVO()
                        defaultTownship.id = RegisterFragment.DEFAULT_SPINNER_INDEX
                        defaultTownship.code = "FS"
                        defaultTownship.name = "Select Township*"
                        townshipAdapterList.add(0, defaultTownship)
                        townshipAdapterList.addAll(districtListt)
                    } else {
                        townshipAdapterList.addAll(districtListt)
                    }
                    if (districtListt.isNotEmpty()) {
                        view.setupTownshipSpinner()
                    }
                    Log.d("superlog", "" + "good response!")
                } else {
                    Log.d("superlog", "" + "bad response!")

                }
            }
            STATE_RESPONSE -> {
            val response = v as AddressSpinnerResponse
            if (response.error != null) {
                (presenter.getView() as RegisterFragment).showError(response.error?.message!!)
            }
            if (response.addressResult?.items?.isNotEmpty() == true) {
                Log.d("superlog", "" + response.addressResult?.items.toString())
                val stateListt = response.addressResult?.items as MutableList<AddressSpinnerDataVO>
                val data=(presenter.getView() as RegisterFragment)
                val regionAdapterList= data.stateItems
                // There is no clear here; this relies on onViewCreated having reset stateItems to
                // the placeholder alone. Two states X and Y give [Select State*, X, Y].
                regionAdapterList.addAll(stateListt)
                if (stateListt.isNotEmpty()) {
                    // The region adapter is built here from the whole stateItems list, placeholder
                    // included, not through a setup method on the fragment.
                    val regionAdapter = ArrayAdapter(data.requireContext(), android.R.layout.simple_spinner_item,data.stateItems.map { SpinnerNameGetterSetterTwo.get(it) })
                    regionAdapter.setDropDownViewResource(R.layout.spinner_list)

                    data.regionSpinner!!.adapter=regionAdapter

                }
                Log.d("superlog", "" + "good response!")

            } else {
                Log.d("superlog", "" + "bad response!")

            }
        }
         // Any error message is shown first. If status is null, nothing else happens. If status is
         // true and the email is non-empty, a success dialog appears whose OK button uses
         // RegisterSuccessHandler with flag 1. If status is false, the server's message is shown
         // with flag 0.
         REGISTER_RESPONSE ->{
                val response1 = v as UserRegisterResponse
                if (response1.error != null) {
                    (presenter.getView() as RegisterFragment).showError(response1.error?.message!!)
                }
                if (response1.result?.status != null) {
                    if (response1.result?.status!!) {
                        // An empty email with a true status shows no dialog at all.
                        if (response1.result?.userResult?.email!!.length > 0) {
                            (presenter.getView() as RegisterFragment).apply {
                                AlertDialog.Builder(requireContext())
                                    .setTitle("Register Success")
                                    .setMessage("Congratulation for register account.")
                                    .setCancelable(false)
                                    .setPositiveButton(
                                        "OK",
                                        OkClickListener(RegisterSuccessHandler(this, 1), 0)
                                    )
                                    .setNegativeButton(
                                        "Cancel",
                                        CancelClickListener(0)
                                    )
                                    .create()
                                    .show()
                            }


                        }
                    } else {
                        (presenter.getView() as RegisterFragment).apply {
                            AlertDialog.Builder(requireContext())
                                .setTitle("Already Exist!!")
                                .setMessage(response1.result?.message ?: "")
                                .setCancelable(false)
                                .setPositiveButton(
                                    "OK",
                                    OkClickListener(RegisterSuccessHandler(this, 0), 0)
                                )
                                .setNegativeButton("Cancel", CancelClickListener(0))
                                .create()
                                .show()
                        }

                    }
                }
            }

            else -> handleError(v as Throwable)
        }
    }
    /**
     * Response flags are even and the *_ERROR flags are odd. The odd values match no branch in
     * invoke, so they reach handleError and their argument must be a Throwable.
     */
    companion object{
        const val CITY_RESPONSE = 0
        const val CITY_ERROR=1
        const val STATE_RESPONSE=2
        const val STATE_ERROR=3
        const val TOWNSHIP_RESPONSE=4
        const val TOWNSHIP_ERROR=5
        const val REGISTER_RESPONSE =6
    }
}
