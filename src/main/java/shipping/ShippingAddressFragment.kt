/*
 * Lists the user's shipping addresses, lets one be ticked, and hands adding and confirming to
 * ShippingAddressClickListener. The list is fetched in loadData, both on view creation and
 * whenever an AddOfficeOrShippingAddressDataEvent with status Success arrives. Results return
 * through onAddressesLoaded. Tapping a row records its id in selectedAddressId, which the listener
 * reads when confirming. EventBus registration follows onStart and onStop, so events reach the
 * handler only while the fragment is started.
 */
package shipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ShippingAddressAdapter
import app.address.handler.AddressPresenter
import app.address.handler.AddressPresenterAction
import app.address.handler.AddressResponseHandler as AddressPresenterCallback
import app.address.handler.AddressView
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import app.main.action.FunctionConsumer
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO
import com.alrilix.sbgerpapplication.delegate.ShippingAddressListDelegate
import com.alrilix.sbgerpapplication.event.AddOfficeOrShippingAddressDataEvent
import com.alrilix.sbgerpapplication.base.BaseFragment2
import io.reactivex.internal.observers.ConsumerSingleObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper
import io.reactivex.schedulers.Schedulers

class ShippingAddressFragment : BaseFragment2<AddressPresenter>(), AddressView, ShippingAddressListDelegate {
    var addAddressLayout: RelativeLayout? = null
    var addressRecyclerView: RecyclerView? = null
    /**
     * Never set to null by this class; onTapAddress relies on that through its non-null
     * assertions.
     */
    var shippingAddresses: List<ShippingAddressDataVO>? = ArrayList()
    var addressAdapter: ShippingAddressAdapter? = null
    var selectButton: Button? = null
    /**
     * Stays null until a row is tapped; the confirm button refuses to send while it is null.
     */
    var selectedAddressId: Int? = null

    companion object {
        const val ADD_ADDRESS_REQUEST = 0
    }

    override fun instantiatePresenter(): AddressPresenter {
        return AddressPresenter(this, PrefHelper.getInstance(requireContext()))
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber is registered twice, so this check lets onStart
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun showLoading() {
        mProgressDialog?.show()
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shipping_address, container, false)
    }

    override fun onAddressesLoaded(allAddress: List<ShippingAddressDataVO>) {
        shippingAddresses = allAddress
        // The adapter is created in onViewCreated before loadData runs, so a result that arrives
        // later finds it set.
        addressAdapter?.setNewData(shippingAddresses)
    }

    override fun onOfficeAddressesLoaded(allOfficeAddress: List<OfficeAddressDataVO>) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addressRecyclerView = view.findViewById(R.id.rvShippingAddress)
        selectButton = view.findViewById(R.id.btnSelect)
        addAddressLayout = view.findViewById(R.id.rlAddShippingAddress)
        addressAdapter = ShippingAddressAdapter(requireContext(), this, 0)
        val layoutManager = LinearLayoutManager(requireContext())
        addressRecyclerView?.layoutManager = layoutManager
        addressRecyclerView?.adapter = addressAdapter
        // The first load starts before the click listeners are attached. Both listeners share this
        // fragment and differ only by their action type.
        loadData()
        addAddressLayout?.setOnClickListener(ShippingAddressClickListener(this, 0))
        selectButton?.setOnClickListener(ShippingAddressClickListener(this, 1))
    }

    fun loadData() {
        val addressPresenter = presenter
        val sessionId = addressPresenter.prefHelper.prefs.getString("session_id", null)
        val request = JsonRpcRequest("2.0")
        (addressPresenter.view as AddressView).showLoading()
        // Follows the same pattern as the order-list request: io subscription, main-thread
        // delivery, and the observer stored as the presenter's disposable. Each reload therefore
        // overwrites the handle kept from the last one.
        val single = addressPresenter.apiService.getAllShippingAddress(request, "mobile", sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(AddressPresenterAction(addressPresenter, 1))
        val resultConsumer = FunctionConsumer(AddressPresenterCallback(addressPresenter, 6), 8)
        val errorConsumer = FunctionConsumer(AddressPresenterCallback(addressPresenter, 7), 9)
        val observer = ConsumerSingleObserver<Any?>(resultConsumer, errorConsumer)
        single.subscribe(observer)
        addressPresenter.disposable = observer
    }

    override fun onTapAddress(item: ShippingAddressDataVO, position: Int) {
        selectedAddressId = item.id
        // Clears every tick and then ticks the tapped row. For example, with three rows and row 0
        // ticked, tapping position 2 leaves only row 2 ticked. position must index into
        // shippingAddresses, and the whole list is redrawn.
        shippingAddresses!!.forEachIndexed { _, addressDataVO ->
            if (addressDataVO.isCheck) {
                addressDataVO.isCheck = false
            }
        }
        shippingAddresses!![position].isCheck = true
        addressAdapter?.notifyDataSetChanged()
    }

    /**
     * Because the subscription is sticky, the latest event of this type posted before registration
     * is delivered as soon as the fragment registers. The handler does not remove that event, so
     * each later onStart delivers it again and reloads if its status was Success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun editAddressStatusEvent(event: AddOfficeOrShippingAddressDataEvent) {
        // The status match is case-sensitive, since ignoreCase is false.
        if (event.status.equals("Success", false)) {
            loadData()
        }
    }

    override fun showError(error: String?) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
    }

    override fun showSuccess(message: String?) {
        val builder = AlertDialog.Builder(requireContext())
        // The dialog cannot be cancelled, so it closes only through its buttons; OK is given a
        // listener whose action does nothing.
        builder.setCancelable(false)
            .setTitle("Success")
            .setMessage(message).setPositiveButton(
                "OK", OkClickListener({ _: Any? -> }, 0))
            .setNegativeButton("Cancel", CancelClickListener(0))
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
