/*
 * Lists blog posts in a RecyclerView, using FeedsListAdapter in mode 0 with this fragment as its
 * tap delegate. onViewCreated builds the list and starts a single fetch, passing the stored
 * session id. Rows are set, and the no-data label hidden, only when the reply holds at least one
 * post. A tap opens NewsFeedDetailsActivity for that post's id. The fetch is disposed in
 * onDestroyView.
 */
package blog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FeedsListAdapter
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.BlogListsDataVO
import com.alrilix.sbgerpapplication.delegate.NewFeedsListItemDelegate
import com.alrilix.sbgerpapplication.ui.news.details.NewsFeedDetailsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

/**
 * The News tab of FeedFragment: the blog list from blogs/feeds in the news rows (FeedsListAdapter
 * view type 0), the twin of the tips list (newsfeed.NewsFeedFragment). A tap opens the blog page.
 */
class BlogListFragment : Fragment(), NewFeedsListItemDelegate {
    /**
     * Built in onViewCreated; the reply fills it through setNewData.
     */
    var adapter: FeedsListAdapter? = null
    var noDataView: TextView? = null
    /**
     * Holds the one list fetch so onDestroyView can cancel it.
     */
    var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed_new_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        noDataView = view.findViewById(R.id.tvNoData)
        adapter = FeedsListAdapter(requireContext(), this, 0)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvFeedNewsList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Null when no session is stored; it goes to the request as it is, with "mobile" as the
        // second argument.
        val sessionId = PrefHelper.getInstance(requireContext()).prefs.getString("session_id", null)
        // As on the tips list: an empty list or a failure leaves the screen as it is.
        disposable = ApiFactory.blogApi.getNewsLists(JsonRpcRequest("2.0"), "mobile", sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val news = response.blogListsResult?.blogLists
                // A null or empty list leaves the no-data label and the adapter as they were.
                if (!news.isNullOrEmpty()) {
                    noDataView?.visibility = View.GONE
                    adapter?.setNewData(news)
                }
            }, { })
    }

    override fun onTapNewsFeed(news: BlogListsDataVO) {
        // A post with a null id opens the details screen with id 0.
        startActivity(NewsFeedDetailsActivity.getDetailIntent(requireContext(), news.id ?: 0))
    }

    /**
     * Disposes before super.onDestroyView, so no reply reaches the list after its views are gone.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }
}
