/*
 * Applies wishlist removal, wishlist loading and logout results to the presenter's view, which is
 * cast to WishlistActivity. The index given at construction fixes the expected argument: 0 is a
 * removal, 2 a wishlist, 4 a logout, and odd or unlisted indices a Throwable. A successful removal
 * calls loadWishlist, whose result comes back through an index-2 callback. That callback stores
 * the items on the activity, hands them to the adapter and toggles the empty-state icon and title.
 */
package app.wishlist

import android.view.View
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.data.remote.response.BaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.JsonRpcBaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.WishlistListsDataResponse
import com.alrilix.sbgerpapplication.data.vo.WishlistListsDataVO
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity
import prefs.PrefHelper
import retrofit2.HttpException
import app.ui.nav.AppNavigator

class WishlistCallback(private val presenter: WishlistPresenter, private val index: Int) :
    (Any) -> Unit {

    private fun handleError(e: Throwable) {
        var errorMessage = ""
        // The message is extracted from the HTTP error body when available, otherwise taken from
        // the exception's own message.
        errorMessage = if (e is HttpException) {
            val errorResponse = e.response()
            val errorBody = errorResponse!!.errorBody()
            val string = errorBody?.string()
            AppNavigator.extractErrorMessage(string!!)
        } else {
            e.message ?: ""
        }
        (presenter.getView() as WishlistActivity).showError(errorMessage)
    }

    override fun invoke(response: Any) {
        when (index) {
            0 -> {
                // The removal response content is unused; success simply reloads the list so the
                // view reflects the server state.
                val removed = response as BaseResponse
                (presenter.getView() as WishlistActivity).loadWishlist()
            }

            1 -> {
                val error = response as Throwable
                handleError(error)
            }

            2 -> {
                val data = response as WishlistListsDataResponse
                val activity = presenter.getView() as WishlistActivity

                // This does not return early, so a response with both an error and a wishlist
                // still updates the list.
                if (data.error != null) {
                    activity.showError(data.error?.message!!)
                }

                // When wishlistResult is null, the stored items, the adapter and the empty-state
                // views are all left as they were.
                if (data.wishlistResult != null) {
                    val resultItems =
                        data.wishlistResult?.wishlistDataLists!!
                    val tmpItems = resultItems as MutableList<WishlistListsDataVO>
                    // The activity keeps this same list instance, and the adapter is then given
                    // that reference.
                    activity.wishlistItems = tmpItems

                    // For example, with three items the icon and title are hidden; with zero items
                    // the adapter is cleared and both are shown.
                    if (tmpItems.isNotEmpty()) {
                        activity.wishlistCartIcon?.visibility = View.GONE
                        activity.wishlistTitle?.visibility = View.GONE

                        activity.adapter?.setItems(activity.wishlistItems)
                    } else {
                        activity.adapter?.setItems(activity.wishlistItems)
                        activity.adapter?.notifyDataSetChanged()
                        activity.wishlistCartIcon?.visibility = View.VISIBLE
                        activity.wishlistTitle?.visibility = View.VISIBLE
                    }
                }
            }

            3 -> {
                val error = response as Throwable
                handleError(error)
            }

            4 -> {
                val removed = response as JsonRpcBaseResponse
                val activity = presenter.getView() as WishlistActivity
                // The logout response is not inspected; receiving it clears all stored preferences
                // before MainActivity is opened.
                PrefHelper.getInstance(activity).clearAll()
                activity.startActivity(MainActivity.newIntent(activity))
            }

            else -> {
                val error = response as Throwable
                handleError(error)
            }
        }
    }
}
