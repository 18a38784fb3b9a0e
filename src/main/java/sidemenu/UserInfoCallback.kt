/*
 * Takes the results of the side menu requests, with kind choosing how the result is read. Kind 0
 * fills the SideMenuFragment header from a UserInfoDetailsResponse: the user name text and
 * visibility, and the profile image loaded with Glide. Kind 1 and every kind other than 0 and 2
 * pass the Throwable to onError. onError forwards HTTP error bodies to
 * AppNavigator.handleErrorBody. Kind 2 only reads the base response and requires the presenter's
 * view to be non-null.
 */
package sidemenu

import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.data.remote.response.JsonRpcBaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.UserInfoDetailsResponse
import com.alrilix.sbgerpapplication.ui.side_menu.SideMenuFragment

import de.hdodenhof.circleimageview.CircleImageView

import app.ui.nav.AppNavigator

import retrofit2.HttpException
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Callback of the side menu requests: kind 0 handles the user info response,
 * kind 2 the base response, any other kind a failure.
 */
class UserInfoCallback(private val presenter: SideMenuPresenter, private val kind: Int) : (Any?) -> Unit {

    /**
     * Only HttpException errors are forwarded to AppNavigator.handleErrorBody; any other error shows
     * nothing.
     */
    fun onError(e: Throwable) {
        // Both !! assertions throw when the HTTP response or its error body string is null.
        if (e is HttpException) {
            AppNavigator.handleErrorBody(e.response()!!.errorBody()?.string()!!)
        } else {
            e.message
        }
        // The side menu shows no message for a failed request
        SideMenuPresenter.viewOf(presenter) as SideMenuFragment
    }

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val response = result as UserInfoDetailsResponse?
                if (response?.error != null) {
                    val sideMenuView = SideMenuPresenter.viewOf(presenter)
                    // A response whose error is set but whose message is null throws here.
                    response.error?.message!!
                    sideMenuView as SideMenuFragment
                }
                if (response!!.userInfoDetails != null) {
                    (SideMenuPresenter.viewOf(presenter) as SideMenuFragment)
                        .let { sideMenuFragment ->
                            sideMenuFragment.apply {
                                val userNameView = binding.layoutHeader.tvUserName as TextView
                                // A null name or the literal text "null" hides the view; any other
                                // String, for example "abc", is shown as is. The else branch is
                                // only reached by a non-String value.
                                when (response.userInfoDetails?.result?.userName) {
                                    null -> userNameView.visibility = View.GONE
                                    "null" -> userNameView.visibility = View.GONE
                                    is String -> {
                                        userNameView.visibility = View.VISIBLE
                                        userNameView.text =
                                            response.userInfoDetails?.result?.userName.toString()
                                    }
                                    else -> userNameView.visibility = View.VISIBLE
                                }
                                // With no image_url_md, the fixed value 2131165666 is loaded
                                // directly. With a URL, the URL is loaded and that value serves as
                                // placeholder. Both cases cache with DiskCacheStrategy.ALL and
                                // load into profileImage without animation.
                                Glide.with(sideMenuFragment).let {
                                    when (response.userInfoDetails?.result?.image_url_md) {
                                        null -> it.load(2131165666)
                                        is String -> it.load(response.userInfoDetails?.result?.image_url_md)
                                            .placeholder(2131165666)
                                        else -> it.load(2131165666)
                                    }.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(binding.layoutHeader.profileImage as CircleImageView)
                                }
                            }
                        }
                }
            }
            // Kind 1 and the final else branch both go through onError.
            1 -> onError(result as Throwable)
            2 -> {
                // Kind 2 throws ClassCastException for a non-JsonRpcBaseResponse result, and the
                // !! on the next line throws when viewOf returns null.
                result as JsonRpcBaseResponse?
                SideMenuPresenter.viewOf(presenter)!!
            }
            else -> onError(result as Throwable)
        }
    }
}
