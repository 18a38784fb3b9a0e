/*
 * Called on every scroll of the product grid. It loads another page only when the user is
 * scrolling down, the last row is visible, no load is running and pages remain.
 */
package search_handlers

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrilix.sbgerpapplication.ui.search.SearchProductActivity

/** Asks for the next page of the same keyword once the last product row is shown. */
class SearchScrollListener(val layoutManager: GridLayoutManager, val activity: SearchProductActivity) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // With 20 items the last index is 19, so this is true once position 19 is visible.
        val atEnd = layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1
        if (dy > 0 && atEnd && !activity.isLoadingMore && activity.pageNumber < activity.totalPages) {
            // The flag is set and the page bumped before the request, so scroll events during the
            // load don't ask for the same page again.
            activity.isLoadingMore = true
            activity.pageNumber++
            activity.getPresenter().search(activity.pageNumber, activity.searchInput?.text.toString())
        }
    }
}
