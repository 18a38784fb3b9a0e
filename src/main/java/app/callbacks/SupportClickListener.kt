/*
 * Handles the two clicks of the support form. Action 0 opens the dialer with the phone label's
 * text filled in. Any other action checks for a network connection and then validates the five
 * inputs in order. Only when all five are non-empty does it build a JSON-RPC "2.0" enquiry and
 * send it through the presenter's api with the stored session id. The RxJava Single reports
 * success to SupportResultHandler action 0 and errors to action 1, and the subscription is kept in
 * presenter.disposable.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.OnlineCustomerSupportDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.OnlineCustomerSupportJsonRpcRequest
import app.products.callback.FunctionConsumer as HomeWrapper

class SupportClickListener(val fragment: OnlineCustomerSupportFragment,
                           private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0-> {
                val context = fragment.requireContext()
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission.
                val phone = fragment.phoneView?.text.toString()
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + phone)
                context.startActivity(intent)
            }
            else -> {
                // activeNetworkInfo is null when there is no network at all, and the == true
                // comparison turns that into false, so the toast branch runs.
                val cm = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
                if (isConnected) {
                    // The else-if chain stops at the first empty field, checked in the order first
                    // name, last name, email, phone, message. Only that one field gets an error
                    // and the focus. For example, if first name is filled and both last name and
                    // email are empty, only last name is flagged. The check uses isEmpty, so a
                    // field holding only spaces counts as filled.
                    var emptyCheck = true
                    if(fragment.firstNameInput?.text.toString().isEmpty()){
                        fragment.firstNameInput?.error = "Enter First Name"
                        fragment.firstNameInput?.requestFocus()
                        emptyCheck = false

                    }else if (fragment.lastNameInput?.text.toString().isEmpty()){
                        fragment.lastNameInput?.error = "Enter Last Name"
                        fragment.lastNameInput?.requestFocus()
                        emptyCheck = false

                    }else if (fragment.emailInput?.text.toString().isEmpty()){
                        fragment.emailInput?.error = "Enter Email"
                        fragment.emailInput?.requestFocus()
                        emptyCheck = false

                    }else if (fragment.customerPhoneInput?.text.toString().isEmpty()){
                        fragment.customerPhoneInput?.error = "Enter Phone Number"
                        fragment.customerPhoneInput?.requestFocus()
                        emptyCheck = false

                    }else if (fragment.helpInput?.text.toString().isEmpty()){
                        fragment.helpInput?.error = "Enter Message"
                        fragment.helpInput?.requestFocus()
                        emptyCheck = false

                    }

                    if(emptyCheck) {
                        val presenter = fragment.presenter
                        val firstName = fragment.firstNameInput?.text.toString()
                        val lastName = fragment.lastNameInput?.text.toString()
                        val email = fragment.emailInput?.text.toString()
                        val phone = fragment.customerPhoneInput?.text.toString()
                        val content = fragment.helpInput?.text.toString()
                        // If no "session_id" was ever stored, getString returns null and the
                        // request is sent with that null.
                        val sessionId = presenter.prefHelper.prefs.getString("session_id", null)
                        // The five texts are wrapped as the request's data under version "2.0".
                        // showLoading runs before the call starts, and it relies on presenter.view
                        // being this same fragment.
                        val dataRequest = OnlineCustomerSupportDataRequest(firstName, lastName, email, phone, content)
                        val request = OnlineCustomerSupportJsonRpcRequest("2.0", dataRequest)
                        (presenter.view as OnlineCustomerSupportFragment).showLoading()
                        // request runs on the io scheduler, results arrive on the main thread
                        val single = presenter.api.addEnquire(request, sessionId)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .doFinally(SupportPresenterAction(presenter, 0))
                        // ConsumerSingleObserver sends onSuccess to the first consumer and onError
                        // to the second. Each one wraps a SupportResultHandler.
                        val observer = io.reactivex.internal.observers.ConsumerSingleObserver(
                            HomeWrapper(SupportResultHandler(presenter, 0), 28),
                            HomeWrapper(SupportResultHandler(presenter, 1), 29)
                        )
                        // subscribe starts the request. doFinally then runs
                        // SupportPresenterAction(presenter, 0) after success, after an error, or
                        // on dispose. The observer is also a Disposable, so storing it lets the
                        // presenter cancel the call, and each new submit replaces the earlier
                        // reference.
                        single.subscribe(observer)
                        presenter.disposable = observer
                    }
                } else {
                    // While offline, the form is neither validated nor sent.
                    Toast.makeText(
                        fragment.requireContext(), fragment.requireContext().getString(R.string.poor_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
