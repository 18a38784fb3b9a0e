/*
 * Shows the signed-in user's order history in a list and sends taps either to the order detail
 * screen or to a session-expired logout. On view creation the fragment works on its
 * OrderPresenter's fields directly. It reads the stored session id, shows loading through the
 * presenter's view, and subscribes to the order-list request with an observer built from presenter
 * callbacks. That observer is then kept as the presenter's disposable. Results come back through
 * the view-interface methods here: showOrders for the list and showError for failures.
 */
package myorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeDelegateAdapter
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import app.order.OrderPresenter
import app.order.OrderPresenterAction
import app.order.MyOrderListsCallback as OrderPresenterCallback
import app.order.PelraLiaView
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO
import com.alrilix.sbgerpapplication.delegate.MyOrderListItemDelegate
import com.alrilix.sbgerpapplication.event.MyOrderDataEvent
import app.category.InvokeConsumer as CallbackConsumer
import com.alrilix.sbgerpapplication.ui.my_order_detail.MyOrderDetailActivity
import com.alrilix.sbgerpapplication.base.BaseFragment2
import io.reactivex.internal.observers.ConsumerSingleObserver as ResultObserver
import org.greenrobot.eventbus.EventBus
import prefs.PrefHelper
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers

class MyOrderListFragment : BaseFragment2<OrderPresenter>(), PelraLiaView,
    MyOrderListItemDelegate {
    var orderRecyclerView: RecyclerView? = null
    /**
     * Starts empty and is replaced wholesale by each showOrders call; the adapter is handed this
     * same list.
     */
    var orders: List<MyOrderListsDataVO> = mutableListOf()
    var orderAdapter: MultiTypeDelegateAdapter? = null

    companion object {
        const val ORDER_LIST_ID = 0
    }

    override fun instantiatePresenter(): OrderPresenter {
        return OrderPresenter(this, PrefHelper.getInstance(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_my_order, container, false)
    }

    override fun showLoading() {
        mProgressDialog?.show()
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        orderRecyclerView = view.findViewById(R.id.rv_my_order_list)
        val orderPresenter = presenter
        // Null when no session id has been saved, and it is passed to the request as it is.
        val sessionId = orderPresenter.prefHelper.prefs.getString("session_id", null)
        val request = JsonRpcRequest("2.0")
        (orderPresenter.view as PelraLiaView).showLoading()
        // The request is subscribed on the io scheduler while results and errors are delivered on
        // the main thread, so the callbacks can touch views.
        val single = orderPresenter.apiService.getMyOrderLists(request, "mobile", sessionId)
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribeOn(BackgroundSchedulers.io())
            .doFinally(OrderPresenterAction(orderPresenter, 3))
        val resultConsumer = CallbackConsumer(OrderPresenterCallback(orderPresenter, 0), 22)
        val errorConsumer = CallbackConsumer(OrderPresenterCallback(orderPresenter, 1), 23)
        // The observer is also the Disposable for this request; assigning it to the presenter
        // replaces any observer stored there before.
        val observer = ResultObserver(resultConsumer, errorConsumer)
        single.subscribe(observer)
        orderPresenter.disposable = observer
    }

    override fun showOrders(data: List<MyOrderListsDataVO>) {
        orders = data
        // A new adapter and layout manager are attached only for a non-empty list. If the first
        // result is empty, orderAdapter stays null and the safe call below does nothing, so no
        // list is shown.
        if (data.isNotEmpty()) {
            orderAdapter = MultiTypeDelegateAdapter(requireContext(), this)
            val layoutManager = LinearLayoutManager(requireContext())
            orderRecyclerView?.layoutManager = layoutManager
            orderRecyclerView?.adapter = orderAdapter
        }
        orderAdapter?.setNewData(orders)
    }

    override fun showToPayOrders(data: List<MyOrderListsDataVO>) {
    }

    override fun showToShipOrders(data: List<MyOrderListsDataVO>) {
    }

    override fun showCompletedOrders(data: List<MyOrderListsDataVO>) {
    }

    override fun onTapViewDetails(orderPosition: MyOrderListsDataVO) {
        // Only the order id travels through EventBus; the intent carries just the title. The post
        // is sticky, so the detail activity gets it when it registers.
        EventBus.getDefault().postSticky(MyOrderDataEvent(orderPosition.id))
        startActivity(MyOrderDetailActivity.newIntent(requireContext(), "Order Details"))
    }

    override fun onTapBuyAgain(item: MyOrderListsDataVO) {

    }

    override fun showError(error: String?) {
        // Expects a non-null message. The match on Expired is case-sensitive because ignoreCase is
        // false, so a message containing "expired" in lower case falls through to the toast.
        if (error!!.contains("Expired", false)) {
            val builder = AlertDialog.Builder(requireContext())
            // The dialog cannot be cancelled, so the user must pick a button; only OK is given the
            // logout action.
            builder.setCancelable(false)
                .setTitle("Session Expired!!")
                .setMessage("")
                .setPositiveButton("OK", OkClickListener({ logoutAndOpenHome() }, 0))
                .setNegativeButton("Cancel", CancelClickListener(0))

            val alertDialog = builder.create()
            alertDialog.show()
        } else {
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun logoutAndOpenHome() {
        // Clears every stored preference, including the session id read in onViewCreated, before
        // the main screen opens.
        PrefHelper.getInstance(requireContext()).clearAll()
        startActivity(MainActivity.newIntent(requireContext()))
    }

}
