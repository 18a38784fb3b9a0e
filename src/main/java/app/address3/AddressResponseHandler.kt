/*
 * Routes the results of address-spinner and user-info update requests into an
 * EditOfficeAddressDialogFragment, which it reaches through the presenter's view. One handler
 * class serves several requests. invoke switches on kind and casts the untyped result to an
 * AddressSpinnerResponse, an UpdateUserInfoResponse or a Throwable, and the chosen method switches
 * on kind again to pick its branch. Address branches fill a list the fragment owns, set up the
 * matching spinner and then select the entry whose id matches a value from the fragment's
 * arguments. Server errors and failures both end in the view's showError. The kind given at
 * construction must match the type of result delivered, or the cast throws ClassCastException.
 */
package app.address3

import android.util.Log
import android.widget.ArrayAdapter
import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.response.AddressSpinnerResponse
import com.alrilix.sbgerpapplication.data.remote.response.UpdateUserInfoResponse
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO
import com.alrilix.sbgerpapplication.event.UpdateUserInfoDataEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.ui.nav.AppNavigator as ErrorParser
import kotlin.jvm.internal.Lambda

/**
 * Callback shared by the edit user info requests; [kind] tells which request it answers
 * (even kinds handle responses, odd kinds handle failures).
 */
class AddressResponseHandler(
    val host: EditUserInfoPresenter,
    val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Kinds 0, 2 and 4 go to onAddressResponse and kinds 6 and 8 go to onUserInfoResponse. Kinds
     * 1, 3, 5 and 7, and any other value such as 9 or -1, go to onFailure. For example, kind 4
     * reaches onAddressResponse, whose own when sends it to the township branch.
     */
    override operator fun invoke(result: Any?) {
        when (this.kind) {
            0 -> onAddressResponse(result as AddressSpinnerResponse)
            1 -> onFailure(result as Throwable)
            2 -> onAddressResponse(result as AddressSpinnerResponse)
            3 -> onFailure(result as Throwable)
            4 -> onAddressResponse(result as AddressSpinnerResponse)
            5 -> onFailure(result as Throwable)
            6 -> onUserInfoResponse(result as UpdateUserInfoResponse)
            7 -> onFailure(result as Throwable)
            8 -> onUserInfoResponse(result as UpdateUserInfoResponse)
            else -> onFailure(result as Throwable)
        }
    }

    /**
     * Kind 0 fills cities, kind 2 fills states, and every other kind fills townships. From invoke,
     * only kind 4 reaches that last branch.
     */
    fun onAddressResponse(response: AddressSpinnerResponse) {
        when (this.kind) {
            0 -> {
                // A null addressResult or items list, like an empty list, reaches the
                // "bad response!" log.
                if (response.addressResult?.items?.isNotEmpty() == true) {
                    val view = EditUserInfoPresenter.viewOf(host)
                    val items = response.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val fragment = view as EditOfficeAddressDialogFragment
                    val cityList = fragment.cities
                    if (items.isNotEmpty()) {
                        cityList?.clear()
                        // placeholder entry shown first in the city spinner
                        val selectCity = AddressSpinnerDataVO()
                        selectCity.id = 0
                        selectCity.code = "FS"
                        selectCity.name = "Select City"
                        // The placeholder at index 0 shifts the server items by one, so spinner
                        // position i matches cityList[i] with the placeholder counted. For
                        // example, server ids 5 and 9 give [0, 5, 9], and city_id 9 selects
                        // position 2. cityList!! throws if fragment.cities is null.
                        cityList!!.add(0, selectCity)
                    }
                    cityList?.addAll(items)
                    if (items.isNotEmpty()) {
                        fragment.setupCitySpinner()
                        // Bundle.getInt returns 0 for a missing key and never null, so this check
                        // always passes. A missing city_id becomes 0, matches the placeholder's id
                        // and selects position 0.
                        if (fragment.arguments?.getInt("city_id") != null) {
                            val cityId = fragment.arguments?.getInt("city_id")
                            fragment.cityId = cityId
                            if (cityId != null) {
                                val size = cityList!!.size
                                for (i in 0 until size) {
                                    // id!! throws if any entry has a null id. The loop does not
                                    // stop at the first match, so with duplicate ids the last
                                    // matching position is the one left selected.
                                    val id = cityList[i].id!!
                                    if (id == fragment.cityId) {
                                        fragment.citySpinner?.setSelection(i)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Log.d("superlog", "bad response!")
                }
            }
            2 -> {
                if (response.addressResult?.items?.isNotEmpty() == true) {
                    val view = EditUserInfoPresenter.viewOf(host)
                    val items = response.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val fragment = view as EditOfficeAddressDialogFragment
                    val stateList = fragment.states
                    // The state list is neither cleared nor given a placeholder, so a repeated
                    // response appends to the earlier entries, and spinner positions follow the
                    // list's order directly.
                    stateList?.addAll(items)
                    if (items.isNotEmpty()) {
                        val context = fragment.requireContext()
                        val names = stateList?.map(AddressSpinnerDataVO::name)
                        // The platform's simple_spinner_item layout draws the closed spinner, and
                        // R.layout.spinner_list draws the dropdown rows. names!! throws if
                        // fragment.states is null.
                        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, names!!)
                        adapter.setDropDownViewResource(R.layout.spinner_list)
                        fragment.regionSpinner!!.adapter = adapter

                        // a non-zero "id" argument is only checked to be present
                        if (fragment.arguments?.getInt("id") != null && fragment.arguments?.getInt("id") != 0) {
                            fragment.arguments?.getInt("id")!!
                        }

                        // Each text argument counts as missing when it is null or the literal
                        // string "False". Name, phone, company, street and function then show
                        // "--", while email and zip are cleared. For example, a name of "False"
                        // shows "--" and an email of "False" shows an empty field.
                        if (fragment.arguments?.getString("name") != null && fragment.arguments?.getString("name") != "False") {
                            val name = fragment.arguments?.getString("name")!!
                            fragment.nameEditText?.setText(name)
                        } else {
                            fragment.nameEditText?.setText("--")
                        }

                        if (fragment.arguments?.getString("email") != null && fragment.arguments?.getString("email") != "False") {
                            val email = fragment.arguments?.getString("email")!!
                            fragment.emailEditText?.setText(email)
                        } else {
                            fragment.emailEditText?.setText("")
                        }

                        if (fragment.arguments?.getString("phone") != null && fragment.arguments?.getString("phone") != "False") {
                            val phone = fragment.arguments?.getString("phone")!!
                            fragment.phoneEditText?.setText(phone)
                        } else {
                            fragment.phoneEditText?.setText("--")
                        }

                        if (fragment.arguments?.getString("company") != null && fragment.arguments?.getString("company") != "False") {
                            val company = fragment.arguments?.getString("company")
                            fragment.companyEditText?.setText(company)
                        } else {
                            fragment.companyEditText?.setText("--")
                        }

                        if (fragment.arguments?.getString("zip") != null && fragment.arguments?.getString("zip") != "False") {
                            fragment.zipEditText?.setText(fragment.arguments?.getString("zip"))
                        } else {
                            fragment.zipEditText?.setText("")
                        }

                        val imageUrl = fragment.arguments?.getString("imgurl")
                        val diskCacheStrategy = DiskCacheStrategy.ALL
                        // A null or empty "imgurl" loads the fixed drawable resource instead.
                        // fragment.profileImageData is updated only when a URL is present.
                        val request = if (imageUrl != null && fragment.arguments?.getString("imgurl") != "") {
                            fragment.profileImageData = fragment.arguments?.getString("imgurl")
                            Glide.with(fragment.requireContext()).load(fragment.profileImageData).placeholder(2131165666)
                        } else {
                            Glide.with(fragment.requireContext()).load(2131165666)
                        }
                        // DiskCacheStrategy.ALL lets Glide keep both the source and the
                        // transformed image on disk, and dontAnimate skips the fade when the image
                        // appears. profileImageView!! throws if the view is null.
                        request.diskCacheStrategy(diskCacheStrategy).dontAnimate().into(fragment.profileImageView!!)

                        if (fragment.arguments?.getString("street") != null && fragment.arguments?.getString("street") != "False") {
                            val street = fragment.arguments?.getString("street")!!
                            fragment.streetNameEditText?.setText(street)
                        } else {
                            fragment.streetNameEditText?.setText("--")
                        }

                        if (fragment.arguments?.getString("function") != null && fragment.arguments?.getString("function") != "False") {
                            val function = fragment.arguments?.getString("function")!!
                            fragment.positionEditText?.setText(function)
                        } else {
                            fragment.positionEditText?.setText("--")
                        }

                        // As with city_id, this check always passes because getInt never returns
                        // null. A missing state_id becomes 0, and since no placeholder was added
                        // here, 0 only selects an entry if the server sent a state with id 0.
                        // stateCode is cleared whenever this runs.
                        if (fragment.arguments?.getInt("state_id") != null) {
                            val stateId = fragment.arguments?.getInt("state_id")!!
                            fragment.stateId = stateId
                            fragment.stateCode = null
                            val size = stateList!!.size
                            for (i in 0 until size) {
                                // Every entry is compared, with no early exit, so the last entry
                                // with a matching id decides the selection. A null id throws.
                                val id = stateList[i].id!!
                                if (id == fragment.stateId) {
                                    fragment.regionSpinner?.setSelection(i)
                                }
                            }
                        }
                    }
                } else {
                    Log.d("superlog", "bad response!")
                }
            }
            else -> {
                if (response.addressResult?.items?.isNotEmpty() == true) {
                    val view = EditUserInfoPresenter.viewOf(host)
                    val items = response.addressResult?.items as MutableList<AddressSpinnerDataVO>
                    val fragment = view as EditOfficeAddressDialogFragment
                    val townshipList = fragment.townships
                    if (items.isNotEmpty()) {
                        // Unlike cities, the township list is used without null-safe calls, so it
                        // is taken to be non-null.
                        townshipList.clear()
                        // placeholder entry shown first in the township spinner
                        val selectTownship = AddressSpinnerDataVO()
                        selectTownship.id = 0
                        selectTownship.code = "FS"
                        selectTownship.name = "Select Township"
                        townshipList.add(0, selectTownship)
                    }
                    townshipList.addAll(items)
                    if (items.isNotEmpty()) {
                        fragment.setupTownshipSpinner()
                        // getInt never yields null, so a missing township_id becomes 0 and selects
                        // the "Select Township" placeholder at position 0.
                        if (fragment.arguments?.getInt("township_id") != null) {
                            val townshipId = fragment.arguments?.getInt("township_id")
                            fragment.townshipId = townshipId
                            if (townshipId != null) {
                                val size = townshipList.size
                                for (i in 0 until size) {
                                    val id = townshipList[i].id!!
                                    if (id == fragment.townshipId) {
                                        fragment.townshipSpinner?.setSelection(i)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Log.d("superlog", "bad response!")
                }
            }
        }
    }

    /**
     * Kind 6 and every other kind run identical steps. The error and result checks are
     * independent, so a response carrying both shows the error and then still posts success and
     * dismisses the dialog. message!! throws when an error is present without a message.
     */
    fun onUserInfoResponse(response: UpdateUserInfoResponse) {
        when (this.kind) {
            6 -> {
                if (response.error != null) {
                    EditUserInfoPresenter.viewOf(host).showError(response.error?.message!!)
                }
                if (response.result != null) {
                    val view = EditUserInfoPresenter.viewOf(host)
                    response.result.toString()
                    val fragment = view as EditOfficeAddressDialogFragment
                    // postSticky keeps this event as the latest of its type on the default bus, so
                    // a subscriber that registers after the dialog closes still receives it.
                    val message = UpdateUserInfoDataEvent("Success")
                    EventBus
                        .getDefault()
                        .postSticky(message)
                    // Dismissal comes after the post, so the success event is already on the bus
                    // by the time the dialog is gone.
                    fragment.dismiss()
                }
            }
            else -> {
                if (response.error != null) {
                    EditUserInfoPresenter.viewOf(host).showError(response.error?.message!!)
                }
                if (response.result != null) {
                    val view = EditUserInfoPresenter.viewOf(host)
                    response.result.toString()
                    val fragment = view as EditOfficeAddressDialogFragment
                    val message = UpdateUserInfoDataEvent("Success")
                    EventBus
                        .getDefault()
                        .postSticky(message)
                    fragment.dismiss()
                }
            }
        }
    }

    fun onFailure(e: Throwable) {
        // For HttpException, the message comes from ErrorParser on the error body of e.response(). Any null in that chain throws
        // inside this failure path. Other throwables fall back to their message, or to an empty
        // string when it is null.
        val errorMsg = if (e is HttpException) {
            ErrorParser.extractErrorMessage(e.response()!!.errorBody()?.string()!!)
        } else {
            e.message.orEmpty()
        }
        // Every failure kind reports through the same view call, whatever request failed.
        EditUserInfoPresenter.viewOf(host).showError(errorMsg)
    }
}
