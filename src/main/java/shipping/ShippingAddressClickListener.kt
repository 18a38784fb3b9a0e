/*
 * Handles the two buttons of ShippingAddressFragment, chosen by actionType. Action 0 opens the
 * add-address form as a dialog, and any other value sends the fragment's selected address to the
 * server. The send path reads selectedAddressId and the presenter from the fragment and wires the
 * request the same way the fragment's loadData does. The response therefore arrives through the
 * presenter's callbacks, not here.
 */
package shipping

import app.address2.ShippingAddressFragment as AddressFormFragment
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.fragment.app.FragmentManager
import app.address.handler.AddressPresenterAction
import app.address.handler.AddressResponseHandler as AddressPresenterCallback
import app.address.handler.AddressView
import app.main.action.FunctionConsumer
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.ChangeShippingAddressDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.ChangeShippingRPCAddressRequest
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

class ShippingAddressClickListener(
    private val fragment: ShippingAddressFragment,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 opens the add-address form, any other value confirms the selected address
        when (actionType) {
            0 -> {
                val mFragmentManager: FragmentManager?
                mFragmentManager = fragment.activity?.supportFragmentManager
                val mFragmentTransaction = mFragmentManager?.beginTransaction()
                val mFragment = AddressFormFragment()
                val bundle = Bundle()
                bundle.putInt("register_user_id", 11)
                mFragment.arguments = bundle
                mFragment.show(mFragmentTransaction!!, "add shipping address")
            }
            else -> {
                val connectivityManager = fragment.requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo
                // activeNetworkInfo is null when there is no network at all, and comparing with
                // true treats that like a disconnected network. The connection check runs before
                // the selection check, so offline users see the poor-connection toast even with
                // nothing selected.
                if (activeNetwork?.isConnectedOrConnecting == true) {
                    if (fragment.selectedAddressId != null) {
                        val addressPresenter = fragment.presenter
                        // selectedAddressId is a mutable property of another object, so Kotlin
                        // cannot smart-cast it after the null check, and it is asserted again
                        // here.
                        val addressId = fragment.selectedAddressId!!
                        val sessionId = addressPresenter.prefHelper.prefs.getString("session_id", null)
                        val dataRequest = ChangeShippingAddressDataRequest(addressId)
                        val rpcRequest = ChangeShippingRPCAddressRequest("2.0", dataRequest)
                        (addressPresenter.view as AddressView).showLoading()
                        // The request is subscribed on io with results delivered on the main
                        // thread. The observer is kept as the presenter's disposable, replacing
                        // whatever was stored there.
                        val single = addressPresenter.apiService.changeShippingAddress(rpcRequest, sessionId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doFinally(AddressPresenterAction(addressPresenter, 3))
                        val resultConsumer = FunctionConsumer(AddressPresenterCallback(addressPresenter, 2), 12)
                        val errorConsumer = FunctionConsumer(AddressPresenterCallback(addressPresenter, 3), 13)
                        val observer = ConsumerSingleObserver<Any?>(resultConsumer, errorConsumer)
                        single.subscribe(observer)
                        addressPresenter.disposable = observer
                    } else {
                        Toast.makeText(fragment.requireContext(),
                            "Select Address first!!",
                            Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.string.poor_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
