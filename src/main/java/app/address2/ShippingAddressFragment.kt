/*
 * Shows a dialog form for entering a delivery address: name, email, phone, street and zip fields,
 * plus state, city and township spinners. On creation it binds the widgets and seeds the state
 * list with a placeholder. It attaches ShippingAddressClickListener and AddressSpinnerListener
 * instances keyed by index, then fetches states through the presenter's API call. The listeners
 * read and write this fragment's public fields: the selected names and ids, the spinner lists,
 * childPartnerId and addressData. validateInput gates saving, and the update methods rebuild
 * spinner adapters from the lists.
 */
package app.address2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.AddAddressDataVO
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO
import com.alrilix.sbgerpapplication.base.BaseFragment
import com.alrilix.sbgerpapplication.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

class ShippingAddressFragment : BaseFragment<OfficeAddressPresenter>(), OfficeAddressView {

    var closeButton: ImageView? = null
    var cancelButton: Button? = null
    var saveButton: Button? = null
    var titleView: TextView? = null
    var nameInput: EditText? = null
    var emailInput: EditText? = null
    var phoneInput: EditText? = null
    var streetInput: EditText? = null
    var zipInput: EditText? = null
    var regionSpinner: Spinner? = null
    var citySpinner: Spinner? = null
    var townshipSpinner: Spinner? = null
    /**
     * The click listener reads this: when set, save edits that partner's address; when null, it
     * adds a new one.
     */
    var childPartnerId: Int? = null
    var localDataSource: PrefHelper? = null

    /**
     * The selected names are compared against the placeholder texts in validateInput, while the
     * ids are what the save requests send.
     */
    @JvmField var selectedState: String? = null
    @JvmField var stateId: Int? = null
    @JvmField var selectedCity: String? = null
    @JvmField var cityId: Int? = null
    @JvmField var selectedTownship: String? = null
    @JvmField var townshipId: Int? = null

    /**
     * These back the three spinners. statesList starts with one placeholder entry, and the city
     * and township lists are shown through the update methods below.
     */
    @JvmField val statesList = ArrayList<AddressSpinnerDataVO>()
    @JvmField val citiesList = ArrayList<AddressSpinnerDataVO>()
    @JvmField val townshipsList = ArrayList<AddressSpinnerDataVO>()

    /**
     * This is filled by the click listener when a new address is submitted.
     */
    var addressData: AddAddressDataVO? = null

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Errors from the presenter are shown as a short toast with the given message.
     */
    override fun showError(errorMessage: String?) {
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * The presenter gets a PrefHelper built directly from the context, while localDataSource uses
     * PrefHelper.getInstance.
     */
    override fun instantiatePresenter(): OfficeAddressPresenter {
        return OfficeAddressPresenter(this, PrefHelper(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shipping_address_dialog, container)
    }

    /**
     * All widgets are looked up before any listener is attached, since the listeners are handed
     * these references through the fragment.
     */
    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        cancelButton = view?.findViewById(R.id.btn_cancel)
        saveButton = view?.findViewById(R.id.btnSaveOfficeAddress)
        titleView = view?.findViewById(R.id.dialog_title)
        nameInput = view?.findViewById(R.id.et_name)
        emailInput = view?.findViewById(R.id.et_email)
        phoneInput = view?.findViewById(R.id.et_phone)
        zipInput = view?.findViewById(R.id.et_zip)
        streetInput = view?.findViewById(R.id.et_str_name)
        regionSpinner = view?.findViewById(R.id.spRegion)
        citySpinner = view?.findViewById(R.id.spCity)
        townshipSpinner = view?.findViewById(R.id.spTownship)
        closeButton = view?.findViewById(R.id.ivCancel)

        localDataSource = PrefHelper.getInstance(requireContext())

        // The placeholder has id 0, and its name matches the text validateInput rejects, so
        // leaving the state spinner on it blocks saving.
        val selectState = AddressSpinnerDataVO()
        selectState.id = 0
        selectState.code = "FS"
        selectState.name = "Select State"
        statesList!!.add(selectState)

        // Indexes 0 and 1 only dismiss the dialog, and the save button's 2 falls into the
        // listener's save branch.
        cancelButton?.setOnClickListener(ShippingAddressClickListener(this, 0))
        closeButton?.setOnClickListener(ShippingAddressClickListener(this, 1))
        // The spinner listener index identifies the level: 0 for region/state, 1 for city, 2 for
        // township.
        regionSpinner?.onItemSelectedListener = AddressSpinnerListener(this, 0)
        citySpinner?.onItemSelectedListener = AddressSpinnerListener(this, 1)
        townshipSpinner?.onItemSelectedListener = AddressSpinnerListener(this, 2)
        saveButton?.setOnClickListener(ShippingAddressClickListener(this, 2))

        val presenter = presenter as OfficeAddressPresenter
        val sessionId = presenter.service.prefs.getString("session_id", null)
        // States are requested without a session id, and the result goes to AddressResponseHandler
        // with code 2 for success or 3 for error.
        val request = JsonRpcRequest("2.0")
        presenter.view.showLoading()
        presenter.pendingSubscription = ApiFactory.userApi
            .getStates(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnTerminate { presenter.view.hideLoading() }
            .subscribe({ response ->
                AddressResponseHandler(presenter, 2)(response)
            }, { error ->
                AddressResponseHandler(presenter, 3)(error)
            })

        val bundle = this.arguments
        if (bundle != null && bundle.getInt("register_user_id") != null) {
            val value = bundle.getInt("register_user_id")
        }
    }

    fun validateInput(): Boolean {

        // Checks run in order (name, phone, street, then state, city, township) and stop at the
        // first failure. Email is never checked.
        if (nameInput?.text.toString().isEmpty()) {
            nameInput?.error = "Enter name"
            nameInput?.requestFocus()
            return false
        }

        if (phoneInput?.text.toString().isEmpty()) {
            phoneInput?.error = "Enter phone number"
            phoneInput?.requestFocus()
            return false
        }

        if (streetInput?.text.toString().isEmpty()) {
            streetInput?.error = "Enter street"
            streetInput?.requestFocus()
            return false
        }

        // equals with ignoreCase false requires an exact-case match, so only the exact placeholder
        // text counts as no selection.
        if (selectedState == null || selectedState.equals("Select State", false)) {
            Toast.makeText(requireContext(), "Please select State", Toast.LENGTH_SHORT).show()
            return false
        }

        if (selectedCity == null || selectedCity.equals("Select City", false)) {
            Toast.makeText(requireContext(), "Please select City", Toast.LENGTH_SHORT).show()
            return false
        }

        if (selectedTownship == null || selectedTownship.equals("Select Township", false)) {
            Toast.makeText(requireContext(), "Please select Township", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    fun updateCitySpinner() {
        // A new adapter is built from the current citiesList names on each call, so the spinner
        // always mirrors the list as it stands. Names may be null, hence the String? element type.
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            ArrayList<String?>().also { it.addAll(citiesList.map { it.name }) }
        )
        adapter.setDropDownViewResource(R.layout.spinner_list)
        citySpinner!!.adapter = adapter
    }

    /**
     * This rebuilds the township spinner from townshipsList in the same way as the city spinner.
     */
    fun updateTownshipSpinner() {
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            ArrayList<String?>().also { it.addAll(townshipsList.map { it.name }) }
        )
        adapter.setDropDownViewResource(R.layout.spinner_list)
        townshipSpinner!!.adapter = adapter
    }
}
