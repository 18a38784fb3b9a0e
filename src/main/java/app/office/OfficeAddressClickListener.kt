/*
 * Handles the office tab's two buttons. For the select button it checks the network and the tapped
 * address, then sends a JSON-RPC change-office-address request with the session id. The request
 * runs on the io scheduler, success goes to AddressResponseHandler kind 0 and failure to kind 1,
 * and the observer is kept on the presenter so destroying the view can dispose it.
 */
package app.office

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import app.address.OfficeAddressDialogFragment
import app.address.handler.AddressPresenterAction
import app.address.handler.AddressResponseHandler
import app.main.action.FunctionConsumer
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.ChangeOfficeAddressDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.ChangeOfficeRPCAddressRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * The office tab's buttons: 0 opens the add-address dialog, any other value sets the selected
 * address as the current order's invoice address.
 */
class OfficeAddressClickListener(
    private val fragment: OfficeAddressFragment,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (actionType == 0) {
            OfficeAddressDialogFragment().show(fragment.parentFragmentManager, "add office address")
            return
        }
        val connectivityManager = fragment.requireContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo counts as offline.
        if (connectivityManager.activeNetworkInfo?.isConnectedOrConnecting != true) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
            return
        }
        val addressId = fragment.selectedAddressId
        // Nothing has been tapped yet, so no request is sent.
        if (addressId == null) {
            Toast.makeText(fragment.requireContext(), "Select Address first!!", Toast.LENGTH_SHORT).show()
            return
        }
        val addressPresenter = fragment.presenter
        // A missing session id is sent as null.
        val sessionId = addressPresenter.prefHelper.prefs.getString("session_id", null)
        // Loading is shown before subscribing; AddressPresenterAction in doFinally hides it after
        // success, error or disposal.
        fragment.showLoading()
        val observer = ConsumerSingleObserver<Any?>(
            FunctionConsumer(AddressResponseHandler(addressPresenter, 0), 12),
            FunctionConsumer(AddressResponseHandler(addressPresenter, 1), 13)
        )
        // Network work runs on io and the handlers run on the main thread.
        addressPresenter.apiService.changeOfficeAddress(ChangeOfficeRPCAddressRequest("2.0", ChangeOfficeAddressDataRequest(addressId)), sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(AddressPresenterAction(addressPresenter, 3))
            .subscribe(observer)
        // Replaces whatever subscription the presenter held, so only this latest one is disposed
        // with the view.
        addressPresenter.disposable = observer
    }
}
