/*
 * Runs the registration screen: it binds the form fields and three linked address spinners (state,
 * city, township), attaches listeners, and asks the presenter for the state list. The lists
 * stateItems, cityItems and townshipItems are shared with RegisterResponseHandler, which fills
 * them from server responses and then calls setupDistrictSpinner or setupTownshipSpinner, or
 * builds the state adapter itself. onViewCreated must run before either setup method, because both
 * use the spinner references with !! and throw while those are still null. The presenter comes
 * from instantiatePresenter and receives this fragment as its view.
 */
package app.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseFragment2
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO
import prefs.PrefHelper

class RegisterFragment : BaseFragment2<RegisterPresenter>(),RegisterView {
    var emailInput:TextInputEditText? = null
    var nameInput:TextInputEditText? = null
    var phoneInput:EditText? = null
    var companyInput:TextInputEditText? = null
    var passwordInput:TextInputEditText? = null
    var confirmPasswordInput:TextInputEditText? = null
    var positionInput:TextInputEditText? = null
    var addressInput:TextInputEditText? = null
    var regionSpinner:Spinner? = null
    var districtSpinner:Spinner? = null
    var townshipSpinner:Spinner? = null
    /**
     * Index 0 holds the "Select State*" placeholder added in onViewCreated; the handler appends
     * server states after it, so spinner position n matches stateItems[n].
     */
    val stateItems = ArrayList<AddressSpinnerDataVO>()
    /**
     * Cleared and rebuilt on each city response as a placeholder followed by the returned cities.
     */
    val cityItems = ArrayList<AddressSpinnerDataVO>()
    val townshipItems = ArrayList<AddressSpinnerDataVO>()
    var selectedStateId: Int? = null
    var selectedCityId: Int? = null
    var selectedTownshipId: Int? = null
    var selectedStateName: String? = null
    var selectedCityName: String? = null
    var selectedTownshipName: String? = null
    var loginPromptText: TextView? = null
    var registerButton:Button? = null

    /**
     * Gives the presenter this fragment as its view plus the shared preference helper, so
     * responses can be routed back to the public lists and spinners here.
     */
    override fun instantiatePresenter(): BasePresenter<*> {
        val pref= PrefHelper.getInstance(requireContext())
        return RegisterPresenter(this,pref)
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(),msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        // The safe call skips showing anything when the base class has no progress dialog.
        mProgressDialog?.show()
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    companion object{
        /**
         * Used as the id of the city and township placeholder entries; it has the same value, 0,
         * that the state placeholder is given literally below.
         */
        const val DEFAULT_SPINNER_INDEX = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emailInput = view.findViewById(R.id.tv_email)
        nameInput = view.findViewById(R.id.tv_name)
        phoneInput = view.findViewById(R.id.etPhone)
        companyInput = view.findViewById(R.id.tv_company)
        passwordInput = view.findViewById(R.id.etPassword)
        confirmPasswordInput = view.findViewById(R.id.etConfirmPassword)
        positionInput = view.findViewById(R.id.tv_position)
        addressInput = view.findViewById(R.id.tv_address)
        val ccp=view.findViewById<com.hbb20.CountryCodePicker>(R.id.ccp)
        regionSpinner = view.findViewById(R.id.sp_region)
        districtSpinner = view.findViewById(R.id.sp_district)
        townshipSpinner = view.findViewById(R.id.sp_township)
        val loginButton=view.findViewById<Button>(R.id.btn_login)
        registerButton = view.findViewById(R.id.btn_register)
        loginPromptText = view.findViewById(R.id.tvHasAlreadyAccount)

        // Calling invalidate on these three inputs only requests a redraw and changes no content.
        companyInput?.invalidate()
        positionInput?.invalidate()
        addressInput?.invalidate()
        // The list is cleared and re-seeded on every view creation, so a recreated view does not
        // keep states from an earlier response.
        val defaultState= AddressSpinnerDataVO()
        defaultState.id = 0
        defaultState.code = "FS"
        defaultState.name = "Select State*"
        stateItems.clear()
        stateItems.add(defaultState)
        // One listener class serves both widgets; its integer argument (0 for the login prompt, 1
        // for the register button) tells it which one was clicked.
        loginPromptText?.setOnClickListener(RegisterClickListener(this, 0))
        // The flags 0, 1 and 2 let one selection listener class tell the region, district and
        // township spinners apart.
        regionSpinner?.onItemSelectedListener = AddressItemSelectedListener(this, 0)
        districtSpinner?.onItemSelectedListener = AddressItemSelectedListener(this, 1)
        townshipSpinner?.onItemSelectedListener = AddressItemSelectedListener(this, 2)
        registerButton?.setOnClickListener( RegisterClickListener(this, 1))
        // Called last so the placeholder and listeners are ready before the state response appends
        // to stateItems and sets the region adapter.
        presenter.getStates()
    }
    /**
     * Labels come from cityItems in order, so 3 returned cities give 4 rows with "Select City*" at
     * position 0.
     */
    fun setupDistrictSpinner() {
        val cityNames = cityItems.map { SpinnerNameGetterSetter.get(it) }
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, cityNames)
        adapter.setDropDownViewResource(R.layout.spinner_list)
        districtSpinner!!.adapter = adapter
    }

    /**
     * Same as the district setup but reads townshipItems; it replaces any adapter set earlier.
     */
    fun setupTownshipSpinner() {
        val townshipNames = townshipItems.map { SpinnerNameGetterSetterThree.get(it) }
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, townshipNames)
        adapter.setDropDownViewResource(R.layout.spinner_list)
        townshipSpinner!!.adapter = adapter
    }
}
