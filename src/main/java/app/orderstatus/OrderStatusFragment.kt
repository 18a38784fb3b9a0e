/*
 * Shows the user's purchased orders in a RecyclerView. onViewCreated sends the purchase-list
 * request once through the presenter's apiService on io, hands success and error to
 * MyOrderListsCallback kinds 6 and 7, hides loading in OrderPresenterAction and stores the
 * observer in presenter.disposable for disposal. Lists arrive through showOrders, and tapping an
 * order opens its details. showError separates session-expiry messages from ordinary ones.
 */
package app.orderstatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import accountdetail.ClickActionLambda
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeDelegateAdapter
import app.category.InvokeConsumer
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import app.order.MyOrderListsCallback
import app.order.OrderPresenter
import app.order.OrderPresenterAction
import app.order.PelraLiaView
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseFragment2
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO
import com.alrilix.sbgerpapplication.delegate.MyOrderListItemDelegate
import com.alrilix.sbgerpapplication.event.MyOrderDataEvent
import com.alrilix.sbgerpapplication.ui.my_order_detail.MyOrderDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import prefs.PrefHelper

/**
 * The "Purchase" tab of My orders: the user's completed orders (`user/order/purchased`), shown and
 * opened like the other order tabs. A session expiry asks for OK before logging out.
 */
class OrderStatusFragment : BaseFragment2<OrderPresenter>(), PelraLiaView, MyOrderListItemDelegate {
    var recyclerView: RecyclerView? = null
    var adapter: MultiTypeDelegateAdapter? = null

    override fun instantiatePresenter(): OrderPresenter {
        return OrderPresenter(this, PrefHelper.getInstance(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_all_my_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.rv_my_order_list)
        // The fragment is passed as the MyOrderListItemDelegate for the rows.
        adapter = MultiTypeDelegateAdapter(requireContext(), this)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter
        // A missing session id is sent as null.
        val sessionId = presenter.prefHelper.prefs.getString("session_id", null)
        showLoading()
        val observer = ConsumerSingleObserver<Any>(
            InvokeConsumer(MyOrderListsCallback(presenter, 6), 24),
            InvokeConsumer(MyOrderListsCallback(presenter, 7), 25)
        )
        presenter.apiService.getMyPurchaseLists(JsonRpcRequest("2.0"), "mobile", sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(OrderPresenterAction(presenter, 2))
            .subscribe(observer)
        // Stored on the presenter so its onViewDestroyed can dispose the request.
        presenter.disposable = observer
    }

    override fun showOrders(data: List<MyOrderListsDataVO>) {
        // Replaces the whole shown list.
        adapter?.setNewData(data)
    }

    override fun showLoading() {
        mProgressDialog?.show()
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    override fun showError(message: String?) {
        // The match is case-sensitive and a null message becomes empty: "Session Expired" opens
        // the dialog, while "expired" or null shows a toast.
        if (message.orEmpty().contains("Expired")) {
            // Non-cancelable, so the user has to choose OK or Cancel.
            AlertDialog.Builder(requireContext())
                .setTitle("Session Expired!!")
                .setMessage("")
                .setCancelable(false)
                .setPositiveButton("OK", OkClickListener(ClickActionLambda(this, 10), 0))
                .setNegativeButton("Cancel", CancelClickListener(0))
                .create()
                .show()
        } else {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun navigateToMain() {
        // Reached through PelraLiaView.onLogout; clearing all preferences, the session included,
        // before opening the main screen starts it logged out.
        PrefHelper.getInstance(requireContext()).clearAll()
        startActivity(MainActivity.newIntent(requireContext()))
    }

    override fun onTapViewDetails(order: MyOrderListsDataVO) {
        // Posted sticky, so the detail screen can still receive the order id when it registers
        // after this post.
        EventBus.getDefault().postSticky(MyOrderDataEvent(order.id))
        startActivity(MyOrderDetailActivity.newIntent(requireContext(), "Order Details"))
    }

    /**
     * Buy again does nothing on this tab.
     */
    override fun onTapBuyAgain(order: MyOrderListsDataVO) {
    }
}
