/*
 * Shows a list of orders in a RecyclerView and reacts to taps on them. The presenter comes from
 * instantiatePresenter with this fragment as its view. onViewCreated finds the list and then asks
 * the presenter for orders, which come back through showOrders. Errors whose text contains
 * "Expired" open a dialog that can clear stored preferences and launch MainActivity, and any other
 * error shows a short toast.
 */
package app.toship

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeDelegateAdapter
import app.order.OrderPresenter
import app.order.PelraLiaView
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseFragment2
import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO
import com.alrilix.sbgerpapplication.delegate.MyOrderListItemDelegate
import com.alrilix.sbgerpapplication.event.MyOrderDataEvent
import com.alrilix.sbgerpapplication.ui.my_order_detail.MyOrderDetailActivity
import prefs.PrefHelper
import org.greenrobot.eventbus.EventBus

class ToShipOrderFragment : BaseFragment2<OrderPresenter>(), PelraLiaView, MyOrderListItemDelegate {

    var recyclerView: RecyclerView? = null
    var adapter: MultiTypeDelegateAdapter? = null

    companion object {
        const val defaultValue: Int = 0
    }

    override fun showLoading() {
        mProgressDialog?.show()
    }

    override fun showError(message: String) {
        // The ignoreCase argument is false, so only the exact capitalised word triggers the
        // dialog; "expired" in lower case goes to the toast.
        if (message.contains("Expired", false)) {
            val context = requireContext()
            AlertDialog.Builder(context)
                .setTitle("Session Expired!!")
                .setMessage("")
                .setCancelable(false)
                .setPositiveButton("OK") { _, _ -> navigateToLogin() }
                .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        } else {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun navigateToLogin() {
        // Every stored preference is cleared before MainActivity is started with a plain intent.
        PrefHelper.getInstance(requireContext()).clearAll()
        val intent = MainActivity.newIntent(requireContext())
        startActivity(intent)
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    override fun showOrders(data: List<MyOrderListsDataVO>) {
        // Each call builds and attaches a brand-new adapter, so every result replaces the whole
        // list. If recyclerView is still null, the safe calls leave the adapter unattached.
        bindAdapter()
        adapter?.setNewData(data)
        adapter?.notifyDataSetChanged()
    }

    override fun instantiatePresenter() = OrderPresenter(this, PrefHelper.getInstance(requireContext()))

    fun bindAdapter() {
        // Passing this as the delegate routes item taps to onTapViewDetails and onTapBuyAgain
        // below.
        adapter = MultiTypeDelegateAdapter(requireContext(), this)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_to_ship_my_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // recyclerView has to be set before the presenter is asked for orders, so that showOrders
        // can attach its adapter.
        recyclerView = view.findViewById(R.id.rv_to_ship_list)
        // TO SHIP LIST
        presenter.showOrders()
    }

    override fun onListUpdated(data: List<MyOrderListsDataVO>) {

    }

    override fun onTapViewDetails(data: MyOrderListsDataVO) {
        // The order id goes through EventBus (sticky) before the detail screen starts. The intent itself carries
        // only "My Orders".
        EventBus.getDefault().postSticky(MyOrderDataEvent(data.id))
        startActivity(MyOrderDetailActivity.newIntent(requireContext(), "My Orders"))
    }

    override fun onTapBuyAgain(data: MyOrderListsDataVO) {

    }

    override fun onFirstPageLoaded(data: List<MyOrderListsDataVO>) {

    }

    override fun onPageAppended(data: List<MyOrderListsDataVO>) {

    }

}
