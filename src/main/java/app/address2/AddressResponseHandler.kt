/*
 * Routes the results of address requests for the shipping address screen into that screen's
 * fragment, with one handler object per request outcome. The constructor's kind value fixes the
 * branch: invoke sends spinner lists to handleResponse and throwables to handleError, and handles
 * add and update results itself. Every branch reaches the view through
 * OfficeAddressPresenter.requireOfficeView and casts it to ShippingAddressFragment, so the
 * presenter must hold that fragment when the callback runs. A successful add or update posts an
 * AddOfficeOrShippingAddressDataEvent on the default EventBus before dismissing the fragment. The
 * list branches write into the fragment's city, state and township lists before refreshing their
 * spinners.
 */
package app.address2

import android.util.Log
import android.widget.ArrayAdapter
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.response.AddAddressResponse
import com.alrilix.sbgerpapplication.data.remote.response.AddressSpinnerResponse
import com.alrilix.sbgerpapplication.data.remote.response.UpdateAddressResponse
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO
import com.alrilix.sbgerpapplication.event.AddOfficeOrShippingAddressDataEvent
import app.ui.nav.AppNavigator
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus

/**
 * Shared callback for the address requests; [kind] selects which response or error branch runs.
 */
class AddressResponseHandler(
    val presenter: OfficeAddressPresenter,
    val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * Receives the untyped callback argument and casts it according to kind. A kind paired with
     * the wrong argument type fails here with a ClassCastException rather than inside a handler.
     */
    override fun invoke(
        p0: Any?,
    ) {
        // Kinds 0, 2 and 4 expect an AddressSpinnerResponse, and 1, 3, 5 and 7 expect a Throwable.
        // Kind 6 expects an AddAddressResponse and 8 an UpdateAddressResponse; any other kind is
        // treated as an error callback.
        when (kind) {
            0, 2, 4 -> handleResponse(p0 as AddressSpinnerResponse)
            1, 3, 5, 7 -> handleError(p0 as Throwable)
            6 -> {
                val response = p0 as AddAddressResponse
                // A result whose string form is non-empty counts as success. The event is posted
                // before dismiss, so listeners hear of the new address while the fragment still
                // exists. An empty string skips both steps, and only the log below reports the
                // outcome.
                if (response.result.toString().length > 0) {
                    val view = OfficeAddressPresenter.requireOfficeView(presenter) as ShippingAddressFragment
                    response.result
                    EventBus.getDefault().post(AddOfficeOrShippingAddressDataEvent("Success"))
                    view.dismiss()
                }
                // The log repeats the same length test, so it always agrees with whether the event
                // was posted.
                Log.d(
                    "add_log",
                    if (response.result.toString().length > 0) "good response!" else "bad response!",
                )
            }

            8 -> {
                val response = p0 as UpdateAddressResponse
                // Uses the same success rule and the same post-then-dismiss order as the add
                // branch, this time for an edited address.
                if (response.result.toString().length > 0) {
                    val view = OfficeAddressPresenter.requireOfficeView(presenter) as ShippingAddressFragment
                    response.result.toString()
                    EventBus.getDefault().post(AddOfficeOrShippingAddressDataEvent("Success"))
                    view.dismiss()
                }
                Log.d("update_office_add_log", if (response.result.toString().length > 0) "good response!" else "bad response!")
            }

            else -> handleError(p0 as Throwable)
        }
    }

    /**
     * Fills one of the fragment's spinner lists from the response: kind 0 fills cities, 2 fills
     * states and every other kind fills townships. Each branch then restores a preselected entry
     * from the fragment arguments when arguments exist.
     */
    fun handleResponse(response: AddressSpinnerResponse) {
        when (kind) {
            0 -> {
                // A null addressResult or null items, like an empty list, skips all view updates
                // and only logs.
                if (response.addressResult?.items?.isNotEmpty() == true) {
                    Log.d("superlog", response.addressResult?.items.toString())
                    val view = OfficeAddressPresenter.requireOfficeView(presenter) as ShippingAddressFragment
                    // The cast assumes items is a mutable list of AddressSpinnerDataVO; the list
                    // is only read afterwards.
                    val list = response.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val notEmpty = list.isNotEmpty()
                    val cities = view.citiesList
                    if (notEmpty) {
                        // The list is cleared and a placeholder with id 0 is put first, so spinner
                        // position 0 means no city is picked and real cities start at position 1.
                        // With three returned cities the list ends up holding four entries.
                        cities?.clear()
                        val selectCity = AddressSpinnerDataVO()
                        selectCity.id = 0
                        selectCity.code = "FS"
                        selectCity.name = "Select City"
                        cities!!.add(0, selectCity)
                        cities.addAll(list)
                    } else {
                        cities?.addAll(list)
                    }
                    if (list.isNotEmpty()) {
                        // Runs only after the list has been rebuilt, so the refresh happens after
                        // the placeholder and cities are in place.
                        view.updateCitySpinner()
                        if (view.arguments != null) {
                            view.cityId = if (view.arguments != null) view.arguments?.getInt("city_id") else null
                            if (view.cityId != null) {
                                // Scans every entry and selects the position whose id equals the
                                // saved city_id. A city with id 5 at response index 1 lands at
                                // spinner position 2 because of the placeholder. Every id must be
                                // non-null, or the !! throws.
                                for (i in 0 until cities!!.size) {
                                    if (cities[i].id!! == view.cityId) view.citySpinner?.setSelection(i)
                                }
                            }
                        }
                    }
                }
                Log.d(
                    "superlog",
                    if (response.addressResult?.items?.isNotEmpty() == true) "good response!" else "bad response!",
                )
            }

            2 -> {
                // orEmpty turns a missing addressResult or missing items into an empty list, so
                // the success path and the final log share one test.
                val items = response.addressResult?.items.orEmpty()
                if (items.isNotEmpty()) {
                    Log.d("superlog", response.addressResult?.items.toString())
                    val view = OfficeAddressPresenter.requireOfficeView(presenter) as ShippingAddressFragment
                    val list = response.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val states = view.statesList
                    // States are appended without clearing and without a placeholder, so spinner
                    // positions match statesList indexes directly.
                    states?.addAll(list)
                    if (list.isNotEmpty()) {
                        val context = view.requireContext()
                        // The adapter shows only each state's name, in list order. This keeps
                        // adapter positions aligned with statesList indexes for the selection loop
                        // below.
                        val stateNames = states?.map { it.name }!!
                        val arrayAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, stateNames)
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_list)
                        view.regionSpinner!!.adapter = arrayAdapter
                        val localDataSource = view.localDataSource
                        // The stored language preference picks the title and button strings. A
                        // value of en gives English text, while an absent preference or any other
                        // value gives the other strings. In each language, missing arguments or a
                        // child_partner_id of 0 means a new address is being added. A non-zero id
                        // means an existing address is being edited, and that id is kept in
                        // view.childPartnerId. Because Bundle.getInt returns 0 for an absent key,
                        // a missing child_partner_id also selects add mode.
                        if (localDataSource?.prefs?.getString("language", null) != null) {
                            val dataSource = view.localDataSource
                            if (dataSource?.prefs?.getString("language", null)!! == "en") {
                                if (view.arguments == null || view.arguments?.getInt("child_partner_id") == 0) {
                                    view.titleView?.text = "Add Shipping Address"
                                    view.saveButton?.text = "Save"
                                } else {
                                    view.childPartnerId = view.arguments!!.getInt("child_partner_id")
                                    view.titleView?.text = "Edit Shipping Address"
                                    view.saveButton?.text = "Update"
                                }
                            } else if (view.arguments == null || view.arguments?.getInt("child_partner_id") == 0) {
                                view.titleView?.text = "\u1000\u102f\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u101b\u1019\u100a\u103a\u1037\u101c\u102d\u1015\u103a\u1005\u102c"
                                view.saveButton?.text = "\u101e\u102d\u1019\u103a\u1038\u1019\u100a\u103a"
                            } else {
                                view.childPartnerId = view.arguments!!.getInt("child_partner_id")
                                view.titleView?.text = "\u1000\u102f\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u101b\u1019\u100a\u103a\u1037\u101c\u102d\u1015\u103a\u1005\u102c"
                                view.saveButton?.text = "\u1015\u103c\u1004\u103a\u1006\u1004\u103a\u101b\u1014\u103a"
                            }
                        } else if (view.arguments == null || view.arguments?.getInt("child_partner_id") == 0) {
                            view.titleView?.text = "\u1000\u102f\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u101b\u1019\u100a\u103a\u1037\u101c\u102d\u1015\u103a\u1005\u102c"
                            view.saveButton?.text = "\u101e\u102d\u1019\u103a\u1038\u1019\u100a\u103a"
                        } else {
                            view.childPartnerId = view.arguments!!.getInt("child_partner_id")
                            view.titleView?.text = "\u1000\u102f\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u101b\u1019\u100a\u103a\u1037\u101c\u102d\u1015\u103a\u1005\u102c"
                            view.saveButton?.text = "\u1015\u103c\u1004\u103a\u1006\u1004\u103a\u101b\u1014\u103a"
                        }
                        if (view.arguments != null && (view.arguments == null || view.arguments?.getInt("user_id") != 0)) {
                            view.arguments?.getInt("user_id")!!
                        }
                        // Each input is prefilled only when its argument string is present;
                        // otherwise the field is left unchanged.
                        if (view.arguments?.getString("name") != null) view.nameInput?.setText(view.arguments?.getString("name")!!)
                        if (view.arguments?.getString("email") != null) view.emailInput?.setText(view.arguments?.getString("email")!!)
                        if (view.arguments?.getString("phone") != null) view.phoneInput?.setText(view.arguments?.getString("phone")!!)
                        if (view.arguments?.getString("zip") != null) view.zipInput?.setText(
                            view.arguments?.getString("zip").toString())
                        if (view.arguments?.getString("street") != null) view.streetInput?.setText(
                            view.arguments?.getString("street")!!)
                        if (view.arguments != null) {
                            // getInt returns 0 when state_id is absent. selectedState is reset
                            // before the matching spinner position is chosen, and when several
                            // entries share the id, the last match wins.
                            view.stateId = view.arguments?.getInt("state_id")!!
                            view.selectedState = null
                            for (i in 0 until states!!.size) {
                                if (states[i].id!! == view.stateId) view.regionSpinner?.setSelection(
                                    i,
                                )
                            }
                        }
                    }
                }
                Log.d(
                    "superlog",
                    if (items.isNotEmpty()) "good response!" else "bad response!",
                )
            }
            else -> {
                val items = response.addressResult?.items.orEmpty()
                if (items.isNotEmpty()) {
                    Log.d("superlog", response.addressResult?.items.toString())
                    val view = OfficeAddressPresenter.requireOfficeView(presenter) as ShippingAddressFragment
                    val list = response.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val notEmpty = list.isNotEmpty()
                    val townships = view.townshipsList
                    if (notEmpty) {
                        // Uses the same placeholder scheme as cities: id 0 sits at position 0, so
                        // returned townships start at position 1.
                        townships.clear()
                        val selectTownship = AddressSpinnerDataVO()
                        selectTownship.id = 0
                        selectTownship.code = "FS"
                        selectTownship.name = "Select Township"
                        townships.add(0, selectTownship)
                    }
                    townships.addAll(list)
                    if (list.isNotEmpty()) {
                        view.updateTownshipSpinner()
                        if (view.arguments != null) {
                            // township_id from the arguments picks the spinner position by id,
                            // shifted by one because of the placeholder entry.
                            view.townshipId = if (view.arguments != null) view.arguments?.getInt("township_id") else null
                            if (view.townshipId != null) {
                                for (i in 0 until townships.size) {
                                    if (townships[i].id!! == view.townshipId) view.townshipSpinner?.setSelection(
                                        i,
                                    )
                                }
                            }
                        }
                    }
                }
                Log.d(
                    "superlog",
                    if (items.isNotEmpty()) "good response!" else "bad response!",
                )
            }
        }
    }

    /**
     * Resolves an error message and hands it to the fragment's showError. The message stays empty
     * when e is not an HttpException and has a null message.
     */
    fun handleError(e: Throwable) {
        var string = ""
        when (kind) {
            // Kinds 1, 3 and 5 show the error without logging. Kind 7 logs under add_log, and
            // every other kind logs under update_office_add_log. In both logged cases the text is
            // "bad response!" for HTTP errors and "so bad response!" for other throwables.
            1, 3, 5 -> {
                if (e is retrofit2.HttpException) {
                    // Both !! here require e.response() and its error body text to be non-null. If either is
                    // null, a NullPointerException escapes this callback instead of an error being
                    // shown.
                    val httpError = e.response()!!
                    // The HTTP error body is read as text once, because an OkHttp response body
                    // can only be consumed once. extractErrorMessage receives that text, and its
                    // result becomes the message shown.
                    string = AppNavigator.extractErrorMessage(httpError.errorBody()?.string()!!)
                } else {
                    // For failures that are not HTTP errors, the exception's own message is used
                    // when it has one.
                    val message = e.message
                    if (message != null) string = message
                }
                (OfficeAddressPresenter.requireOfficeView(presenter) as ShippingAddressFragment).showError(string)
            }
            7 -> {
                if (e is retrofit2.HttpException) {
                    android.util.Log.d(
                        "add_log",
                        "bad response!",
                    )
                    val httpError = e.response()!!
                    string = AppNavigator.extractErrorMessage(httpError.errorBody()?.string()!!)
                } else {
                    android.util.Log.d(
                        "add_log",
                        "so bad response!",
                    )
                    val message = e.message
                    if (message != null) string = message
                }
                (OfficeAddressPresenter.requireOfficeView(presenter) as ShippingAddressFragment).showError(string)
            }
            else -> {
                if (e is retrofit2.HttpException) {
                    android.util.Log.d(
                        "update_office_add_log",
                        "bad response!",
                    )
                    val httpError = e.response()!!
                    string = AppNavigator.extractErrorMessage(httpError.errorBody()?.string()!!)
                } else {
                    android.util.Log.d(
                        "update_office_add_log",
                        "so bad response!",
                    )
                    val message = e.message
                    if (message != null) string = message
                }
                (OfficeAddressPresenter.requireOfficeView(presenter) as ShippingAddressFragment).showError(string)
            }
        }
    }
}
