/*
 * Shows the tips list in a RecyclerView. onViewCreated sets up the list and adapter, then sends a
 * JSON-RPC getTipsLists request through the presenter's apiService, using the stored session id.
 * NewsFeedCallback kind 0 receives the response and fills newsList, the adapter and noDataView,
 * while kind 1 receives the error. The loading dialog is shown before the request and hidden when
 * the request ends. Tapping a row opens the details screen for that item.
 */
package newsfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.FeedsListAdapter
import prefs.PrefHelper

import io.reactivex.android.schedulers.AndroidSchedulers

import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.BlogListsDataVO
import com.alrilix.sbgerpapplication.data.remote.response.BlogListsDataResponse
import com.alrilix.sbgerpapplication.delegate.NewFeedsListItemDelegate
import com.alrilix.sbgerpapplication.ui.news.details.NewsFeedDetailsActivity
import com.alrilix.sbgerpapplication.base.BaseFragment2

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.schedulers.Schedulers

class NewsFeedFragment : BaseFragment2<TipsPresenter>(), TipsView, NewFeedsListItemDelegate {
    var recyclerView: RecyclerView? = null
    var noDataView: TextView? = null
    /**
     * Starts empty and is replaced as a whole by NewsFeedCallback when a response has items, not
     * appended to.
     */
    var newsList: MutableList<BlogListsDataVO> = arrayListOf()
    var adapter: FeedsListAdapter? = null

    override fun instantiatePresenter(): TipsPresenter {
        return TipsPresenter(this, PrefHelper.getInstance(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed_new_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById<RecyclerView>(R.id.rvFeedNewsList)
        noDataView = view.findViewById<TextView>(R.id.tvNoData)
        // The adapter gets this fragment as its NewFeedsListItemDelegate, so row taps come back to
        // onTapNewsFeed.
        adapter = FeedsListAdapter(requireContext(), this, 1)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter

        // Requests the tips list for the stored session; the callbacks fill the list or handle the failure
        val presenter = getPresenter()
        // Null when no session was ever stored; it is passed to getTipsLists as it is.
        val sessionId = presenter.prefHelper.prefs.getString("session_id", null)
        val request = JsonRpcRequest("2.0")
        (presenter.view as NewsFeedFragment).showLoading()
        // subscribeOn(io) runs the call off the main thread and observeOn(mainThread) delivers
        // both callbacks where views may be touched. doFinally hides the dialog after success,
        // error or disposal.
        val single = presenter.apiService.getTipsLists(request, "mobile", sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally { (presenter.view as NewsFeedFragment).hideLoading() }
        // The same callback class is made twice and told apart by kind: 0 is the success consumer,
        // 1 the error consumer.
        val observer = ConsumerSingleObserver<BlogListsDataResponse>(NewsFeedCallback(presenter, 0)::invoke, NewsFeedCallback(presenter, 1)::invoke)
        single.subscribe(observer)
        // The observer is itself a Disposable and is kept on the presenter; each new view creation
        // overwrites it.
        presenter.disposable = observer
    }

    override fun onTapNewsFeed(newsDataVO: BlogListsDataVO) {
        // An item with a null id opens details with id 0.
        startActivity(
            NewsFeedDetailsActivity.getDetailIntent(
                requireContext(),
                newsDataVO.id ?: 0
            )
        )
    }

    override fun showLoading() {
        mProgressDialog?.show()
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    override fun showError(message: String?) {
    }
}
