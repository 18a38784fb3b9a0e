/*
 * Shows the office addresses of the checkout address screen. loadData fetches them through the
 * presenter's apiService; AddressResponseHandler kind 4 hands the list to onOfficeAddressesLoaded
 * and kind 5 handles failures, while doFinally hides the progress. onTapAddress checks one row and
 * records its id, which OfficeAddressClickListener needs before it can send a change. The EventBus
 * subscription lives between onStart and onStop and reloads the list when a Success event arrives.
 */
package app.office

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OfficeAddressAdapter
import app.address.handler.AddressPresenter
import app.address.handler.AddressPresenterAction
import app.address.handler.AddressResponseHandler
import app.address.handler.AddressView
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import app.main.action.FunctionConsumer
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseFragment2
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO
import com.alrilix.sbgerpapplication.delegate.OfficeAddressListDelegate
import com.alrilix.sbgerpapplication.event.AddOfficeOrShippingAddressDataEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper

/**
 * The "Office Address" tab of the checkout address screen: lists the invoice addresses, remembers
 * the tapped one in selectedAddressId and reloads after a successful add or edit event.
 */
class OfficeAddressFragment : BaseFragment2<AddressPresenter>(), AddressView, OfficeAddressListDelegate {
    var addAddressLayout: RelativeLayout? = null
    var addressRecyclerView: RecyclerView? = null
    /**
     * Empty until the first load; onTapAddress indexes this same list by adapter position.
     */
    var officeAddresses: List<OfficeAddressDataVO> = ArrayList()
    var addressAdapter: OfficeAddressAdapter? = null
    var selectButton: Button? = null
    /**
     * Null until a row is tapped.
     */
    var selectedAddressId: Int? = null

    override fun instantiatePresenter(): AddressPresenter {
        return AddressPresenter(this, PrefHelper.getInstance(requireContext()))
    }

    override fun onStart() {
        super.onStart()
        // EventBus refuses a second registration of the same subscriber, so it registers only when
        // not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // No events arrive while stopped; because the subscription is sticky, the next onStart
        // registration receives the last posted event again, and a stored Success event reloads
        // the list.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun showLoading() {
        // With no progress dialog, nothing is shown.
        mProgressDialog?.show()
    }

    override fun hideLoading() {
        // Hide keeps the dialog so the next request can show it again.
        mProgressDialog?.hide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_office_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addressRecyclerView = view.findViewById(R.id.rvOfficeAddress)
        selectButton = view.findViewById(R.id.btnSelect)
        addAddressLayout = view.findViewById(R.id.rlAddOfficeAddress)
        // This fragment is the adapter's delegate, so row taps come back to onTapAddress.
        addressAdapter = OfficeAddressAdapter(requireContext(), this, 0)
        addressRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        addressRecyclerView?.adapter = addressAdapter
        loadData()
        // 0 opens the add-address dialog; the select button's 1 sends the change request.
        addAddressLayout?.setOnClickListener(OfficeAddressClickListener(this, 0))
        selectButton?.setOnClickListener(OfficeAddressClickListener(this, 1))
    }

    fun loadData() {
        val addressPresenter = presenter
        val sessionId = addressPresenter.prefHelper.prefs.getString("session_id", null)
        showLoading()
        val observer = ConsumerSingleObserver<Any?>(
            FunctionConsumer(AddressResponseHandler(addressPresenter, 4), 8),
            FunctionConsumer(AddressResponseHandler(addressPresenter, 5), 9)
        )
        // The request carries only the JSON-RPC version, the "mobile" value and the session id,
        // which may be null.
        addressPresenter.apiService.getAllOfficeAddress(JsonRpcRequest("2.0"), "mobile", sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(AddressPresenterAction(addressPresenter, 1))
            .subscribe(observer)
        // Replaces the presenter's stored subscription, including one left by a running change
        // request.
        addressPresenter.disposable = observer
    }

    override fun onOfficeAddressesLoaded(allOfficeAddress: List<OfficeAddressDataVO>) {
        officeAddresses = allOfficeAddress
        addressAdapter?.setNewData(officeAddresses)
    }

    /**
     * The office tab ignores shipping address lists.
     */
    override fun onAddressesLoaded(allAddress: List<ShippingAddressDataVO>) {
    }

    override fun onTapAddress(address: OfficeAddressDataVO, position: Int) {
        selectedAddressId = address.id
        // Exactly one row is checked afterwards: tapping position 2 of 4 clears all four flags,
        // then sets index 2.
        officeAddresses.forEach { it.isCheck = false }
        officeAddresses[position].isCheck = true
        addressAdapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun editAddressStatusEvent(event: AddOfficeOrShippingAddressDataEvent) {
        // The compare is case-sensitive, so only an exact "Success" reloads; other statuses are
        // ignored.
        if (event.status.equals("Success", false)) {
            loadData()
        }
    }

    override fun showError(error: String?) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
    }

    override fun showSuccess(message: String?) {
        // A non-cancelable dialog; both buttons only close it, since the OK action does nothing.
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle("Success")
            .setMessage(message)
            .setPositiveButton("OK", OkClickListener({ _: Any? -> }, 0))
            .setNegativeButton("Cancel", CancelClickListener(0))
            .create().show()
    }
}
