package newsfeed

import android.view.View

import com.alrilix.sbgerpapplication.data.remote.response.BlogListsDataResponse
import com.alrilix.sbgerpapplication.data.vo.BlogListsDataVO

import app.ui.nav.AppNavigator

import retrofit2.HttpException
/**
 * Callback of the tips list request: kind 0 handles the loaded response,
 * any other kind handles the failure.
 */
class NewsFeedCallback(private val presenter: TipsPresenter, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 must receive a BlogListsDataResponse; any other value throws here.
                val response = result as BlogListsDataResponse
                // A null result or list throws here. An empty list leaves the shown list and the
                // no-data view unchanged.
                if (response.blogListsResult?.blogLists!!.isNotEmpty()) {
                    (presenter.view as NewsFeedFragment).let { fragment ->
                        fragment.newsList =
                            response.blogListsResult?.blogLists as MutableList<BlogListsDataVO>
                        if (fragment.newsList.isNotEmpty()) {
                            fragment.noDataView?.visibility = View.GONE
                            fragment.adapter?.setNewData(fragment.newsList)
                        } else fragment.noDataView?.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val e = result as Throwable
                // Only HttpException errors reach AppNavigator; the message of other errors is read and
                // dropped.
                if (e is HttpException) {
                    AppNavigator.handleErrorBody(e.response()!!.errorBody()?.string()!!)
                } else {
                    e.message
                }
                // The list screen shows no message for a failed request
                presenter.view as NewsFeedFragment
            }
        }
    }
}
