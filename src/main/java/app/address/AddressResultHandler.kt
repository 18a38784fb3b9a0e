/*
 * Routes the result of an address call to the office address dialog, choosing the handling by a
 * branch number fixed when the handler is built. The instance is itself a one-argument function,
 * so it can be passed wherever such a callback is expected. Branches 0, 2, 4, 6 and 8 take a
 * response object, and branches 1, 3, 5, 7 and any other number take a Throwable. Cities, states
 * and townships fill the dialog's lists and spinners and restore edit-mode choices from its
 * arguments, while saves and updates hand their result to onSaveSuccess. All UI work goes through
 * fragmentRef.view cast to OfficeAddressDialogFragment, so the presenter's view must be that
 * dialog when the callback runs.
 */
package app.address

import android.util.Log
import android.widget.ArrayAdapter
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.response.AddAddressResponse
import com.alrilix.sbgerpapplication.data.remote.response.AddressSpinnerResponse
import com.alrilix.sbgerpapplication.data.remote.response.UpdateAddressResponse
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO
import retrofit2.HttpException
import app.ui.nav.AppNavigator

/**
 * The branch number decides both the type that data is cast to and which dialog update runs, so
 * each instance must be paired with the matching call and outcome, or invoke throws
 * ClassCastException.
 */
class AddressResultHandler(
    private val fragmentRef: OfficeAddressPresenter,
    private val branch: Int
) : (Any?) -> Any {

    /**
     * Cities (0), states (2) and townships (4) all go to handleAddressResponse, which switches on
     * branch again to pick the list.
     */
    override fun invoke(data: Any?): Any {
        when (branch) {
            0 -> handleAddressResponse(data as AddressSpinnerResponse)
            1 -> handleError(data as Throwable)
            2 -> handleAddressResponse(data as AddressSpinnerResponse)
            3 -> handleError(data as Throwable)
            4 -> handleAddressResponse(data as AddressSpinnerResponse)
            5 -> handleError(data as Throwable)
            6 -> {
                val data2 = data as AddAddressResponse
                // If result is null, toString yields the text "null", which is not empty, so that
                // text still reaches onSaveSuccess.
                if (data2.result.toString().isNotEmpty()){
                    ( fragmentRef.view as OfficeAddressDialogFragment).onSaveSuccess(data2.result.toString())
                }else{
                    // Only logs here, so the dialog gets no signal for an empty result.
                    Log.d("add_log","bad response!")
                }
            }
            7 -> handleError(data as Throwable)
            // Works the same way as branch 6, but for the update response.
            8 -> {
                val response = data as UpdateAddressResponse
                if (response.result.toString().isNotEmpty()){
                    ( fragmentRef.view as OfficeAddressDialogFragment).onSaveSuccess(response.result.toString())
                }else{
                    Log.d("update_office_add_log","bad response!")
                }
            }
            else -> handleError(data as Throwable)
        }

        // Unit fills the Any return type required by the function type; callers get no useful
        // value back.
        return Unit
    }

    /**
     * Called only for branches 0, 2 and 4; any other branch matches no case and does nothing.
     */
    private fun handleAddressResponse(data: AddressSpinnerResponse) {
        when (branch) {

            0 -> { // Cities
                // A null addressResult or items, like an empty list, only logs, and the current
                // cities stay as they are.
                if (data.addressResult?.items?.isNotEmpty() == true) {
                    Log.d("superlog", data.addressResult?.items.toString())
                    val fragment = fragmentRef.view as OfficeAddressDialogFragment
                    val cityDetails : MutableList<AddressSpinnerDataVO> = data.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val newCities = cityDetails
                    // Example: with three cities returned, the list becomes the "Select City"
                    // entry at index 0 followed by the three, for a size of 4.
                    if (newCities.isNotEmpty()) {
                        fragment.cities?.clear()
                        // The placeholder has id 0, so a restored city id of 0 selects it at index
                        // 0.
                        val selectCity = AddressSpinnerDataVO().apply {
                            id = 0
                            code = "FS"
                            name = "Select City"
                        }
                        // Unlike the clear call above, this throws if cities is null.
                        fragment.cities!!.add(0,selectCity)
                        fragment.cities!!.addAll(newCities)
                    } else {
                        fragment.cities?.addAll(newCities)
                    }
                    if (newCities.isNotEmpty()) {
                        fragment.updateCitySpinner()
                        // Restore Selected City From Arguments (Edit Mode)
                        val savedCityId = fragment.arguments?.getInt("city_id")
                        if (savedCityId != null) {
                            fragment.cityId = savedCityId

                            // The loop does not stop at a match, so if ids repeat the last match
                            // is selected. The id!! throws if any entry has a null id.
                            for (i in fragment.cities!!.indices) {
                                if (fragment.cities!![i].id!! == fragment.cityId) {
                                    fragment.citySpinner?.setSelection(i)
                                }
                            }
                        }
                    }
                    Log.d("superlog", "good response!")
                } else {
                    Log.d("superlog", "bad response!")
                }
            }

            2 -> { // States
                if (data.addressResult?.items?.isNotEmpty() == true) {
                    Log.d("superlog", data.addressResult?.items.toString())
                    val fragment = fragmentRef.view as OfficeAddressDialogFragment
                    val stateDetails : MutableList<AddressSpinnerDataVO> = data.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val newStates = stateDetails
                    // States are appended with no clear and no placeholder, so a second response
                    // adds its items after the first batch.
                    fragment.states?.addAll(newStates)
                    // Bind To Spinner

                    if (newStates.isNotEmpty()){
                        // Names are taken from the whole states list, so the spinner shows every
                        // state added so far. The stateNames!! throws if states is null.
                        val stateNames = fragment.states?.map(AddressSpinnerDataVO::name)
                        val stateAdapter = ArrayAdapter(
                            fragment.requireContext(),
                            android.R.layout.simple_spinner_item,
                            stateNames!!
                        )
                        stateAdapter.setDropDownViewResource(R.layout.spinner_list)
                        fragment.stateSpinner!!.adapter = stateAdapter
                        // title and button text by language
                        if (fragment.localStore?.prefs?.getString("language", null) != null) {
                            if (fragment.localStore?.prefs?.getString("language", null)!! == "en") {
                                if (fragment.arguments != null && fragment.arguments!!.getInt("child_partner_id") != 0) {
                                    fragment.childPartnerId = fragment.arguments!!.getInt("child_partner_id")
                                    fragment.titleView?.text = "Edit Office Address"
                                    fragment.saveButton?.text = "Update"
                                } else {
                                    fragment.titleView?.text = "Add Office Address"
                                    fragment.saveButton?.text = "Save"
                                }
                            } else {
                                if (fragment.arguments != null && fragment.arguments!!.getInt("child_partner_id") != 0) {
                                    fragment.childPartnerId = fragment.arguments!!.getInt("child_partner_id")
                                    // The two non-English modes use the same title string and
                                    // differ only in the button text.
                                    fragment.titleView?.text = "\u101b\u102f\u1036\u1038\u101c\u102d\u1015\u103a\u1005\u102c"
                                    fragment.saveButton?.text = "\u1015\u103c\u1004\u103a\u1006\u1004\u103a\u101b\u1014\u103a"
                                } else {
                                    fragment.titleView?.text = "\u101b\u102f\u1036\u1038\u101c\u102d\u1015\u103a\u1005\u102c"
                                    fragment.saveButton?.text = "\u101e\u102d\u1019\u103a\u1038\u1019\u100a\u103a"
                                }
                            }
                        } else {
                            if (fragment.arguments != null && fragment.arguments!!.getInt("child_partner_id") != 0) {
                                fragment.childPartnerId = fragment.arguments!!.getInt("child_partner_id")
                                fragment.titleView?.text = "\u101b\u102f\u1036\u1038\u101c\u102d\u1015\u103a\u1005\u102c"
                                fragment.saveButton?.text = "\u1015\u103c\u1004\u103a\u1006\u1004\u103a\u101b\u1014\u103a"
                            } else {
                                fragment.titleView?.text = "\u101b\u102f\u1036\u1038\u101c\u102d\u1015\u103a\u1005\u102c"
                                fragment.saveButton?.text = "\u101e\u102d\u1019\u103a\u1038\u1019\u100a\u103a"
                            }
                        }

                        if (fragment.arguments?.getInt("user_id") != null && fragment.arguments?.getInt("user_id") != 0){
                            val userId = fragment.arguments?.getInt("user_id")!!
                        }

                        //name
                        if (fragment.arguments?.getString("name") != null) {
                            val name = fragment.arguments?.getString("name")!!
                            fragment.nameInput?.setText(name)
                        }
                        //email
                        if (fragment.arguments?.getString("email") != null) {
                            val email = fragment.arguments?.getString("email")!!
                            fragment.emailInput?.setText(email)
                        }
                        //phone
                        if (fragment.arguments?.getString("phone") != null) {
                            val phone = fragment.arguments?.getString("phone")!!
                            fragment.phoneInput?.setText(phone)
                        }
                        //zip
                        if (fragment.arguments?.getString("zip") != null) {
                            val zip = fragment.arguments?.getString("zip")
                            fragment.zipInput?.setText(zip.toString())
                        }
                        //street
                        if (fragment.arguments?.getString("street") != null) {
                            val street = fragment.arguments?.getString("street")!!
                            fragment.streetInput?.setText(street)
                        }
                        // Restore Selected State From Arguments (Edit Mode)
                        val savedStateId = fragment.arguments?.getInt("state_id")
                        if (savedStateId != null) {
                            fragment.stateId = savedStateId
                            fragment.stateName = null

                            for (i in fragment.states!!.indices) {
                                if (fragment.states!![i].id!! == fragment.stateId) {
                                    fragment.stateSpinner?.setSelection(i)
                                }
                            }
                        }
                    }
                    Log.d("superlog", "good response!")

                } else {
                    Log.d("superlog", "bad response!")
                }
            }

            4 -> { // Townships
                if (data.addressResult?.items?.isNotEmpty() == true) {
                    Log.d("superlog", data.addressResult?.items.toString())
                    val fragment = fragmentRef.view as OfficeAddressDialogFragment
                    val townshipDetails : MutableList<AddressSpinnerDataVO> = data.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val newTownships = townshipDetails
                    if (newTownships.isNotEmpty()) {
                        // townships is used without null checks, unlike cities and states.
                        fragment.townships.clear()
                        val selectTownship = AddressSpinnerDataVO().apply {
                            id = 0
                            code = "FS"
                            name = "Select Township"
                        }
                        fragment.townships.add(0,selectTownship)
                    }
                    // Placed after the placeholder is added, so the list is "Select Township"
                    // followed by the new items. Example: two townships give a size of 3.
                    fragment.townships.addAll(newTownships)
                    if (newTownships.isNotEmpty()){
                        fragment.updateTownshipSpinner()
                        // Restore Selected Township From Arguments (Edit Mode)
                        val savedTownshipId = fragment.arguments?.getInt("township_id")
                        if (savedTownshipId != null) {
                            fragment.townshipId = savedTownshipId

                            for (i in fragment.townships.indices) {
                                if (fragment.townships[i].id!! == fragment.townshipId) {
                                    fragment.townshipSpinner?.setSelection(i)
                                }
                            }
                        }
                    }
                    Log.d("superlog", "good response!")

                } else {
                    Log.d("superlog", "bad response!")
                }
            }
        }
    }

    private fun handleError(error: Throwable) {
        // For HttpException errors the message is pulled out of the nested response body, and each !! throws
        // if a level is missing. Other errors use their message, or an empty string when it is
        // null.
        val errorMessage = if (error is HttpException) {
            val response = error.response()
            val body = response!!.errorBody()
            val errStr = body?.string()!!
            AppNavigator.extractErrorMessage(errStr)
        } else {
            error.message ?: ""
        }
        // Every branch value ends in showError with the same message, and branch 7 also logs it
        // under "add_log".
        if (branch == 7 || branch == 5 || branch == 3 || branch == 1) {
            if (branch == 7){
                Log.d("add_log",errorMessage)
                (fragmentRef.view as OfficeAddressDialogFragment).showError(errorMessage)
            }else {
                (fragmentRef.view as OfficeAddressDialogFragment).showError(errorMessage)
            }
        } else (fragmentRef.view as OfficeAddressDialogFragment).showError(errorMessage)
    }
}
