/*
 * Shows an order list in a RecyclerView and receives OrderPresenter results through the
 * PelraLiaView callbacks. onViewCreated starts the request itself: it reads session_id from the
 * presenter's preferences, shows loading, runs getPelraLiaLists on the IO scheduler with results
 * on the main thread, and wires success and error to MyOrderListsCallback with indexes 4 and 5.
 * showOrders pushes data into the adapter, showError picks a session-expired dialog or a toast,
 * and navigateToMain clears all preferences before opening MainActivity. Tapping details posts a
 * sticky event with the order id, then starts the detail activity.
 */
package pelralia

import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import accountdetail.ClickActionLambda
import app.adapter.MultiTypeDelegateAdapter
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import app.order.MyOrderListsCallback
import app.actions.PresenterAction as OrderListsSubscriber
import app.order.OrderPresenter
import app.order.PelraLiaView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import prefs.PrefHelper
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO
import com.alrilix.sbgerpapplication.delegate.MyOrderListItemDelegate
import com.alrilix.sbgerpapplication.event.MyOrderDataEvent
import app.products.callback.FunctionConsumer as IndexedConsumer
import com.alrilix.sbgerpapplication.ui.my_order_detail.MyOrderDetailActivity
import com.alrilix.sbgerpapplication.base.BaseFragment2
import androidx.appcompat.app.AlertDialog

class PelraLiaFragment : BaseFragment2<OrderPresenter>(), PelraLiaView, MyOrderListItemDelegate {
    var recyclerView: RecyclerView? = null
    /**
     * Null until onViewCreated assigns it; before that, the ?. calls in showOrders skip the
     * update.
     */
    var adapter: MultiTypeDelegateAdapter? = null
    companion object {
        /**
         * Passed as the index to both dialog listeners in showError.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Both branches do the same thing, so an empty list is also handed to setItems and the adapter
     * is refreshed.
     */
    override fun showOrders(data: List<MyOrderListsDataVO>) {
        if (data.isNotEmpty()) {
            adapter?.setItems(data)
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.setItems(data)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * This and the next two callbacks do nothing here; only showOrders changes what the list
     * shows.
     */
    override fun onOrdersUpdated(data: List<MyOrderListsDataVO>) {

    }

    override fun onOrdersLoaded(data: List<MyOrderListsDataVO>) {

    }

    override fun onOrdersFiltered(data: List<MyOrderListsDataVO>) {

    }

    override fun instantiatePresenter(): OrderPresenter {
        val prefHelper = PrefHelper.getInstance(requireContext())
        // The presenter gets this fragment as its view along with the PrefHelper, which
        // onViewCreated later reads session_id from through presenter.prefHelper.
        return OrderPresenter(this, prefHelper)
    }

    override fun showLoading() {
        mProgressDialog?.show()
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    override fun showError(errorMsg: String?) {
        // Errors containing "Expired" get a dialog whose OK runs ClickActionLambda
        // with index 11. All other errors, null included, go to a toast.
        if ((errorMsg ?: "").contains("Expired", false)) {
            val yesAction = ClickActionLambda(this, 11)
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle("Session Expired!!")
            builder.setMessage("")
            // With cancelling turned off, back presses and outside touches do not close the
            // dialog; only its buttons do.
            builder.setCancelable(false)
            val okListener = OkClickListener(yesAction, DEFAULT_VALUE)
            builder.setPositiveButton("OK", okListener)
            val cancelClick = CancelClickListener(DEFAULT_VALUE)
            builder.setNegativeButton("Cancel", cancelClick)
            val dialog = builder.create()
            dialog.show()
        } else {
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }

    }

    override fun navigateToMain() {
        // All preferences, session_id included, are wiped before MainActivity starts.
        PrefHelper.getInstance(requireContext()).clearAll()
        startActivity(MainActivity.newIntent(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_to_pay_my_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.rv_to_pay_list)
        val presenter = presenter
        // A missing session_id yields null, which is passed to the request unchanged.
        val sessionId = presenter.prefHelper.prefs.getString("session_id", null)
        val request = JsonRpcRequest("2.0")
        (presenter.view as PelraLiaView).showLoading()
        val orderLists = presenter.apiService.getPelraLiaLists(request, "mobile", sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(OrderListsSubscriber(presenter, 1))
        val onSuccess = MyOrderListsCallback(presenter, 4)
        val successConsumer = IndexedConsumer(onSuccess, 18)
        val onError = MyOrderListsCallback(presenter, 5)
        val errorConsumer = IndexedConsumer(onError, 19)
        // ConsumerSingleObserver sends onSuccess to the first consumer and onError to the second.
        val observer = ConsumerSingleObserver<Any>(successConsumer, errorConsumer)
        orderLists.subscribe(observer)
        // The observer is itself a Disposable, so storing it lets the request be cancelled through
        // the presenter.
        presenter.disposable = observer
        // The adapter is set up after subscribing; observeOn posts results to the main thread, so
        // they are handled after this method has finished.
        adapter = MultiTypeDelegateAdapter(requireContext(), this)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    override fun onTapBuyAgain(data: MyOrderListsDataVO) {
        TODO("Not yet implemented")
    }

    override fun onTapViewDetails(data: MyOrderListsDataVO) {
        Log.d(ContentValues.TAG, "Go account detail!")
        // Posting sticky keeps the event for a subscriber that registers after this call.
        EventBus.getDefault().postSticky(MyOrderDataEvent(data.id))
        startActivity(MyOrderDetailActivity.newIntent(requireContext(), "My Orders"))
    }

}
