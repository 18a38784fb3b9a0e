/*
 * A dialog fragment for entering an invoice address: name, email, phone, street, zip, and a state,
 * city and township chosen from three spinners. onViewCreated binds the views, puts a placeholder
 * at the head of states and asks the presenter for states. It then attaches
 * AddressDialogClickListener to the cancel button, cancel icon and save button, and
 * AddressSpinnerListener to each spinner. The public lists and the selected name and id fields are
 * written by other code: validateInput reads the names, and the click listener reads the ids and
 * inputs. After a save starts, the save button stays disabled until onSaveSuccess or showError
 * runs.
 */
package app.address

import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseFragment
import com.alrilix.sbgerpapplication.data.vo.AddAddressDataVO
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO
import com.alrilix.sbgerpapplication.event.AddOfficeOrShippingAddressDataEvent
import org.greenrobot.eventbus.EventBus
import prefs.PrefHelper

class OfficeAddressDialogFragment() : BaseFragment<OfficeAddressPresenter>(), OfficeAddressView {
    override fun onCreateView(inflaterIn: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View {
        return inflaterIn.inflate(R.layout.fragment_office_address_dialog, container)
    }

    override fun hideLoading() {
    };

    /**
     * The presenter gets this fragment as its view plus a new PrefHelper for the current context.
     */
    override fun instantiatePresenter(): OfficeAddressPresenter {
        return OfficeAddressPresenter(this, PrefHelper(this.requireContext()));
    }

    override fun onViewCreated(viewIn: android.view.View, savedInstanceState: android.os.Bundle?) {
        // Views are found through this.view, which by now is the view returned from onCreateView;
        // a missing id leaves that field null.
        this.cancelButton = this.view?.findViewById<android.widget.Button>(R.id.btn_cancel)
        this.saveButton = this.view?.findViewById<android.widget.Button>(R.id.btnSaveOfficeAddress)
        this.titleView = this.view?.findViewById<android.widget.TextView>(R.id.dialog_title)
        this.nameInput = this.view?.findViewById<android.widget.EditText>(R.id.et_name)
        this.emailInput = this.view?.findViewById<android.widget.EditText>(R.id.et_email)
        this.phoneInput = this.view?.findViewById<android.widget.EditText>(R.id.et_phone)
        this.zipInput = this.view?.findViewById<android.widget.EditText>(R.id.et_zip)
        this.streetInput = this.view?.findViewById<android.widget.EditText>(R.id.et_str_name)
        this.stateSpinner = this.view?.findViewById<android.widget.Spinner>(R.id.spRegion)
        this.citySpinner = this.view?.findViewById<android.widget.Spinner>(R.id.spCity)
        this.townshipSpinner = this.view?.findViewById<android.widget.Spinner>(R.id.spTownship)
        this.cancelIcon = this.view?.findViewById<android.widget.ImageView>(R.id.ivCancel)
        this.localStore = PrefHelper.getInstance(this.requireContext());
        // The placeholder has id 0 and is added before getStates is requested. Its name is the
        // text validateInput rejects, so leaving it selected fails validation.
        var vo = com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO()
        vo.id = 0
        vo.code = "FS"
        vo.name = "Select State"
        this.states.add(vo)
        this.presenter.getStates()
        // Cancel and the cancel icon only dismiss; code 2 on the save button runs validation and
        // submission.
        cancelButton?.setOnClickListener(AddressDialogClickListener(this, 0))
        this.cancelIcon?.setOnClickListener(AddressDialogClickListener(this, 1))
        // The second argument tells the shared listener class which spinner it serves: 0 state, 1
        // city, 2 township.
        this.stateSpinner?.onItemSelectedListener = AddressSpinnerListener(this, 0)
        this.citySpinner?.onItemSelectedListener = AddressSpinnerListener(this, 1)
        this.townshipSpinner?.onItemSelectedListener = AddressSpinnerListener(this, 2)
        saveButton?.setOnClickListener(AddressDialogClickListener(this, 2))
        if (this.arguments?.getInt("register_user_id") != null) {
            this.arguments?.getInt("register_user_id")!!
        }
    }

    /**
     * Backing lists for the three spinners; only states gets a placeholder entry here.
     */
    @JvmField val states: ArrayList<AddressSpinnerDataVO> = ArrayList<AddressSpinnerDataVO>();
    @JvmField val cities: ArrayList<AddressSpinnerDataVO> = ArrayList<AddressSpinnerDataVO>();
    @JvmField val townships: ArrayList<AddressSpinnerDataVO> = ArrayList<AddressSpinnerDataVO>()
    var cancelIcon: android.widget.ImageView? = null;
    var cancelButton: android.widget.Button? = null;
    var saveButton: android.widget.Button? = null;
    var titleView: android.widget.TextView? = null;
    /**
     * Re-enables save, posts AddOfficeOrShippingAddressDataEvent("Success") on the default
     * EventBus for any subscriber, then closes the dialog.
     */
    fun onSaveSuccess(message: String) {
        this.saveButton?.isEnabled = true
        EventBus.getDefault().post(AddOfficeOrShippingAddressDataEvent("Success"));
        dismiss()
    }

    override fun showLoading() {
    };

    var nameInput: android.widget.EditText? = null;
    /**
     * Shows the presenter's message as a short toast and leaves the dialog open so the user can
     * retry.
     */
    override fun showError(errorMessage: String) {
        this.saveButton?.isEnabled = true
        android.widget.Toast.makeText(this.requireContext(), errorMessage, android.widget.Toast.LENGTH_SHORT).show()
    }

    var emailInput: android.widget.EditText? = null;
    var phoneInput: android.widget.EditText? = null;
    var streetInput: android.widget.EditText? = null;
    var zipInput: android.widget.EditText? = null;
    var stateSpinner: android.widget.Spinner? = null;
    var citySpinner: android.widget.Spinner? = null;
    var townshipSpinner: android.widget.Spinner? = null;
    /**
     * Null sends the click listener down the add path; any value sends it down the edit path with
     * this id.
     */
    var childPartnerId: kotlin.Int? = null
    /**
     * The last AddAddressDataVO built by the click listener for an add request.
     */
    var addressData: AddAddressDataVO? = null
    var localStore: PrefHelper? = null;
    /**
     * Rebuilds the adapter from cities on each call, keeping list order, so spinner position i
     * shows cities[i]'s name.
     */
    fun updateCitySpinner() {
        val cityNameList = mutableListOf<String?>()
        for (city in cities) cityNameList.add(CityNameProperty.get(city))
        var adapter = android.widget.ArrayAdapter<String?>(this.requireContext(), android.R.layout.simple_spinner_item, cityNameList)
        adapter.setDropDownViewResource(R.layout.spinner_list)
        this.citySpinner!!.adapter = adapter
    }

    /**
     * Same rebuild as updateCitySpinner, but from townships and TownshipNameProperty.
     */
    fun updateTownshipSpinner() {
        val townShipNameList = mutableListOf<String?>()
        for (township in townships) townShipNameList.add(TownshipNameProperty.get(township))
        var adapter = android.widget.ArrayAdapter<String?>(this.requireContext(), android.R.layout.simple_spinner_item, townShipNameList)
        adapter.setDropDownViewResource(R.layout.spinner_list)
        this.townshipSpinner!!.adapter = adapter
    }

    @JvmField var stateName: String? = null;
    @JvmField var cityName: String? = null;
    @JvmField var townshipName: String? = null;
    /**
     * Copied as-is into outgoing requests by the click listener and may still be null there.
     */
    @JvmField var stateId: kotlin.Int? = null;
    @JvmField var cityId: kotlin.Int? = null;
    @JvmField var townshipId: kotlin.Int? = null;
    /**
     * Checks run in order and stop at the first failure: name, phone and street, then the state,
     * city and township names; email and zip are not checked. Text fields get an inline error and
     * focus, while spinners get a toast. For example, a filled name with an empty phone sets
     * "Enter phone number" on the phone field and returns false.
     */
    fun validateInput(): Boolean {
        // Only empty text fails; text made only of spaces passes.
        if (this.nameInput?.text.toString().length == 0) {
            this.nameInput?.error = "Enter name"
            this.nameInput?.requestFocus()
            return false;
        }

        if (this.phoneInput?.text.toString().length == 0) {
            this.phoneInput?.error = "Enter phone number"
            this.phoneInput?.requestFocus()
            return false;
        }

        if (this.streetInput?.text.toString().length == 0) {
            this.streetInput?.error = "Enter street"
            this.streetInput?.requestFocus()
            return false;
        }

        // Exact-case match on the placeholder text. A null name, a spinner with no selection
        // yet, is rejected too.
        if (stateName == null || stateName.equals("Select State", false)) {
            Toast.makeText(this.requireContext(), "Please select State", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Same placeholder rule as the state check, here against "Select City".
        if (cityName == null || cityName.equals("Select City", false)) {
            Toast.makeText(this.requireContext(), "Please select City", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Same rule again, against "Select Township".
        if (townshipName == null || townshipName.equals("Select Township", false)) {
            Toast.makeText(this.requireContext(), "Please select Township", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    companion object {
        val INITIAL_INDEX = 0
    }
}
