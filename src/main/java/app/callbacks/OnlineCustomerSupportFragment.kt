/*
 * Runs a customer-support contact form. onViewCreated binds a phone label, five input fields and a
 * contact button, then hands the label and the button to SupportClickListener with actions 0 and
 * 1. The presenter built in instantiatePresenter reports back through the OnlineSupportView
 * callbacks. showError either shows a toast or, for an "Expired" message, opens a session dialog.
 * showSuccess opens a dialog whose OK button carries SupportFormClearHandler action 1, which
 * empties the form. The view fields are public so that the listener and handler classes can read
 * and clear them directly.
 */
package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener as PositiveClickListener
import prefs.PrefHelper
import app.ui.nav.AppNavigator as AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseFragment2
import com.alrilix.sbgerpapplication.base.BasePresenter

class OnlineCustomerSupportFragment : BaseFragment2<OnlineSupportPresenter>(), OnlineSupportView {

    /**
     * These stay null until onViewCreated binds them, and SupportClickListener and
     * SupportFormClearHandler reach them only through safe calls at click time.
     */
    var phoneView: TextView? = null
    var firstNameInput: TextInputEditText? = null
    var lastNameInput: TextInputEditText? = null
    var emailInput: TextInputEditText? = null
    var customerPhoneInput: EditText? = null
    var helpInput: EditText? = null
    var contactUsButton: Button? = null

    /**
     * The presenter gets this fragment as its view and the PrefHelper for this context, and the
     * listeners later read "session_id" from it. requireContext throws if the fragment is not
     * attached yet.
     */
    override fun instantiatePresenter(): BasePresenter<*> {
        return OnlineSupportPresenter(
            this,
            PrefHelper.getInstance(requireContext())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_online_customer_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        phoneView = view.findViewById(R.id.tv_contact_us_phone)
        firstNameInput = view.findViewById(R.id.etFirstName)
        lastNameInput = view.findViewById(R.id.etLastName)
        emailInput = view.findViewById(R.id.etEmail)
        customerPhoneInput = view.findViewById(R.id.tv_customer_phone)
        helpInput = view.findViewById(R.id.et_help)
        contactUsButton = view.findViewById(R.id.btn_contact_us)

        // set On Click Listeners
        phoneView?.setOnClickListener(SupportClickListener(this, 0))
        // The label's action 0 dials the shown number, and the button's action 1 validates and
        // submits the form. Because of the safe calls, a view id missing from the layout simply
        // leaves that listener unset.
        contactUsButton?.setOnClickListener(SupportClickListener(this, 1))
    }

    override fun showError(error: String?) {

        // A null error falls through to the toast. The match on "Expired" is
        // case-sensitive, and a match opens the session dialog with SupportFormClearHandler action
        // 0, which logs out.
        if (error?.contains("Expired") == true) {
            AppUtils(17).showAlertDialog(
                context = requireContext(), title = "Session Expired!!",
                "", null, SupportFormClearHandler(this, 0)
            )
        } else {
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog. Only OK
     * carries the clear handler, so choosing Cancel leaves the entered text in place.
     */
    override fun showSuccess(message: String) {
        val context = requireContext()
        val onClickListener = SupportFormClearHandler(this, 1)
        // title, message and buttons are set directly on the builder's params
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle("Success")
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton("OK", PositiveClickListener(onClickListener, 0))
        builder.setNegativeButton("Cancel", CancelClickListener(0))
        builder.create().show()
    }

    override fun showLoading() {
        // mProgressDialog comes from BaseFragment2, so both calls do nothing while it is null.
        // hide, unlike dismiss, keeps the dialog so a later showLoading can show it again.
        mProgressDialog?.show()
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
