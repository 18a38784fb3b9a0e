/*
 * Turns one asynchronous result into updates on the membership screen, with caseIndex, fixed at
 * construction, choosing how the result is read: 0 renders membership data, 2 loads the profile
 * image, and every other index treats the result as a Throwable and shows it in a toast. Each
 * branch casts result to the type its case expects, so pairing an index with the wrong result type
 * throws ClassCastException. Every branch reaches the screen the same way, by casting
 * presenter.view to MembershipView and then to MembershipActivity. In case 0 the icon adapter is
 * built inside the user-info block before the membership list is handed to it, so the list is
 * filled only when memberIconAdapter is already non-null at that point.
 */
package app.membership

import android.graphics.PorterDuff
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.content.ContextCompat
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.response.MembershipDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.UserInfoDetailsResponse
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.MembershipListsDataVO
import com.alrilix.sbgerpapplication.data.vo.MembershipResultDataVO
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsResultDataVO
import com.alrilix.sbgerpapplication.ui.membership.MembershipActivity

import app.adapter.MembershipIconAdapter
import app.ui.nav.AppNavigator as HelperClass
import retrofit2.HttpException
/**
 * Implements Function1 so an instance can be passed directly wherever a (Any?) -> Unit callback is
 * expected.
 */
class MembershipResponseHandler(
    val presenter: MembershipPresenter,
    val caseIndex: Int
) : Function1<Any?, Unit> {

    /**
     * Runs once per delivered result and reads nothing but result, presenter.view and the
     * activity's views.
     */
    override fun invoke(result: Any?) {
        when (caseIndex) {
            0 -> {
                // Case 0: membership data loaded
                val membershipResponse = result as MembershipDataResponse

                // With a null membershipResult nothing is rendered: no user info, no list items
                // and no instruction text.
                if (membershipResponse.membershipResult != null) {
                    val viewId = presenter.view

                    val membershipResult: MembershipResultDataVO = membershipResponse.membershipResult!!

                    // This cast only checks the view's type and throws if presenter.view is not a
                    // MembershipView.
                    viewId as MembershipView
                    val activity: MembershipActivity = viewId as MembershipActivity

                    if (membershipResult.membershipUserInfo != null){
                        val userInfo = membershipResult.membershipUserInfo!!
                        activity.progressBar?.progress = 50
                        activity.progressBar?.max = 100
                        // The is String test also rejects null, so a missing name leaves the
                        // previous text in place.
                        if ((userInfo!!.name is String)) {
                            activity.tv_user_name?.text = userInfo!!.name.toString()
                        }
                        // An Int is shown as is, and a Double is cut at the decimal point. Any
                        // other type leaves both views with whatever visibility they already had.
                        if(userInfo.total_points != null) {
                            if (userInfo!!.total_points is Int) {
                                activity.lblTotalPointsToClaim?.visibility = View.VISIBLE
                                activity.tvTotalPointsToClaimInfo?.visibility = View.VISIBLE
                                activity.tvTotalPointsToClaimInfo?.text =
                                    userInfo!!.total_points.toString()
                            } else if (userInfo!!.total_points is Double) {
                                activity.lblTotalPointsToClaim?.visibility = View.VISIBLE
                                activity.tvTotalPointsToClaimInfo?.visibility = View.VISIBLE
                                // Show only the whole-number part
                                val purchaseAmountInArray =
                                    userInfo!!.total_points.toString().split(".")
                                // For example, 1234.75 becomes "1234.75", splits into ["1234",
                                // "75"], and shows "1234".
                                activity.tvTotalPointsToClaimInfo?.text = purchaseAmountInArray[0]
                            }
                        } else {
                            activity.lblTotalPointsToClaim?.visibility = View.GONE
                            activity.tvTotalPointsToClaimInfo?.visibility = View.GONE
                        }

                        // A null email leaves the member number view untouched, while a non-String
                        // value hides it.
                        if(userInfo.email != null) {
                            if (userInfo.email is String) {
                                activity.tv_user_member_number?.visibility = View.VISIBLE
                                activity.tv_user_member_number?.text = userInfo.email.toString()
                            } else {
                                activity.tv_user_member_number?.visibility = View.GONE
                            }
                        }

                        // Levels 1 to 4 pick a badge image, and level 0 tints the current image
                        // with colorPrimary using MULTIPLY instead. Any other number leaves the
                        // image unchanged.
                        if (userInfo?.membership_level != null && (userInfo?.membership_level is Int || userInfo?.membership_level is Double)) {
                            // JSON numbers arrive as Double, so the level is compared by its Int value.
                            if ((userInfo.membership_level as Number).toInt() == 1) {
                                activity.iv_b_g_user_level?.setImageResource(R.drawable.user_level_bronze)
                            }else if ((userInfo.membership_level as Number).toInt() == 2) {
                                activity.iv_b_g_user_level?.setImageResource(R.drawable.user_level_silver)
                            }else if ((userInfo.membership_level as Number).toInt() == 3) {
                                activity.iv_b_g_user_level?.setImageResource(R.drawable.user_level_gold)
                            }else if ((userInfo.membership_level as Number).toInt() == 4) {
                                activity.iv_b_g_user_level?.setImageResource(R.drawable.user_level_platinum)
                            }else if((userInfo.membership_level as Number).toInt() == 0) {
                                activity.iv_b_g_user_level?.setColorFilter(
                                    ContextCompat.getColor(activity, R.color.colorPrimary),
                                    PorterDuff.Mode.MULTIPLY
                                )
                            }
                        }

                        // A null or empty amount only sets the text to "0" and does not change
                        // either view's visibility.
                        if(userInfo?.total_purchased_amount != null && userInfo?.total_purchased_amount != ""){
                            if (userInfo?.total_purchased_amount is Int) {
                                activity.tv_purchase_amt_info?.visibility = View.VISIBLE
                                activity.lbl_purchase_amt_info?.visibility = View.VISIBLE
                                activity.tv_purchase_amt_info?.text = userInfo!!.total_purchased_amount.toString()
                            } else if (userInfo!!.total_purchased_amount is Double) {
                                // A Double such as 2500.0 prints as "2500.0", so the first piece
                                // after the split is "2500".
                                val purchaseAmountInArray =
                                    userInfo?.total_purchased_amount.toString().split(".")
                                activity.tv_purchase_amt_info?.visibility = View.VISIBLE
                                activity.lbl_purchase_amt_info?.visibility = View.VISIBLE
                                activity.tv_purchase_amt_info?.text = purchaseAmountInArray[0]
                            }else if (userInfo!!.total_purchased_amount is String) {
                                activity.tv_purchase_amt_info?.visibility = View.VISIBLE
                                activity.lbl_purchase_amt_info?.visibility = View.VISIBLE
                                activity.tv_purchase_amt_info?.text = userInfo!!.total_purchased_amount.toString()
                            }else{
                                activity.tv_purchase_amt_info?.visibility = View.GONE
                                activity.lbl_purchase_amt_info?.visibility = View.GONE
                            }
                        }else{
                                activity.tv_purchase_amt_info?.text = "0"
                        }

                        // A null name still builds the sentence, with no name between "a" and
                        // "you'll", while a non-String name shows "---".
                        if(userInfo?.membership_name != null) {
                            if (userInfo?.membership_name is String) {
                                activity.tv_member_title?.text = "As a " + userInfo.membership_name + " you'll get access to additional reward.... in purchasing"
                            } else {
                                activity.tv_member_title?.text = "---"
                            }
                        }else{
                            activity.tv_member_title?.text = "As a you'll get access to additional reward.... in purchasing"
                        }

                        // loadattempt follows the membership level, used directly when it is an
                        // Int and truncated when it is a Double, so 3.0 becomes "3" and then 3.
                        // Any other type keeps loadattempt's previous value.
                        if (membershipResult.membershipUserInfo?.membership_level is Int) {
                             activity.loadattempt = membershipResult.membershipUserInfo?.membership_level as Int
                        }else if (membershipResult.membershipUserInfo?.membership_level is Double) {
                            val purchaseAmountInArray = membershipResult.membershipUserInfo?.membership_level.toString().split(".")
                            activity.loadattempt = purchaseAmountInArray[0].toInt()
                        }

                        // The adapter is rebuilt on every load with the current loadAttempts and
                        // stored in activity.memberIconAdapter, which the list code below relies on.
                        activity.memberIconAdapter = MembershipIconAdapter(activity, activity.loadattempt)
                        // Lays the badge icons out in one horizontal row, in normal order.
                        val categoryGridLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                        activity.memberIconList?.layoutManager = categoryGridLayoutManager
                        activity.memberIconList?.adapter = activity.memberIconAdapter
                    }

                    // membershipLists must be non-null here, because the !! throws otherwise. An
                    // empty list skips setItems and leaves the adapter's current items.
                    if(membershipResult.membershipLists!!.isNotEmpty()) {
                        (activity.memberIconAdapter)?.setItems(membershipResult.membershipLists as MutableList<MembershipListsDataVO>)
                    }

                    // A non-String message shows "---", and a null message leaves the instruction
                    // text as it was.
                    if(membershipResult.message!= null) {
                        if (membershipResult.message is String) {
                            activity.tvMemberInstruction?.text = membershipResult.message.toString()
                        } else {
                            activity.tvMemberInstruction?.text = "---"
                        }
                    }

                }
            }

            1 -> {
                // Case 1: request failed
                val throwable = result as Throwable
                // Hands the failure to handleError, which picks the toast text and shows it.
                handleError(throwable)
            }

            2 -> {
                // Case 2: user info details loaded, shows the profile image
                val userInfoDetailsResponse = result as UserInfoDetailsResponse

                // The error toast and the image load are checked separately, so a response that
                // has both an error and details does both.
                if (userInfoDetailsResponse.error != null) {
                    val viewId = presenter.view
                    val error: ErrorDataVO? = userInfoDetailsResponse.error
                    // The !! requires an error object to carry a message, and a null message
                    // throws here before any toast appears.
                    val errorMessage = error?.message!!

                    viewId as MembershipView
                    val activity: MembershipActivity = viewId as MembershipActivity
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
                }

                if (userInfoDetailsResponse.userInfoDetails != null) {
                    val viewId = presenter.view

                    val dataFetch: UserInfoDetailsResultDataVO? = userInfoDetailsResponse.userInfoDetails

                    viewId as MembershipView?
                    val activity: MembershipActivity = viewId as MembershipActivity

                    if (dataFetch != null) {
                        // Glide ties the request to the activity's lifecycle, and
                        // DiskCacheStrategy.ALL keeps both the source and the transformed image on
                        // disk. dontAnimate shows the image without a fade-in, and iv_user_profile
                        // must be non-null or the !! throws.
                        Glide.with(activity)
                            .load(dataFetch.result?.image_url_md)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(activity.iv_user_profile!!)
                    }
                }
            }

            else -> {
                // Any other case: request failed
                val throwable = result as Throwable
                // Any index other than 0, 1 or 2 is handled exactly like case 1.
                handleError(throwable)
            }
        }
    }

    /**
     * An HttpException error takes its text from the HTTP error body, and !! throws when that body is
     * missing. For other errors, a null message leaves the toast text empty.
     */
    fun handleError(throwable: Throwable) {
        // Starts empty, so a non-HTTP error with no message produces a blank toast.
        var errMessage = ""
        if (throwable is HttpException) {
            // Read the message out of the HTTP error body
            val errorBody = throwable.response()!!.errorBody()?.string()
            // The raw error body is passed to HelperClass.extractErrorMessage, and its result
            // becomes the toast text.
            errMessage = HelperClass.extractErrorMessage(errorBody!!)
        } else {
            val message = throwable.message
            if (message != null) {
                errMessage = message
            }
        }

        // The toast uses the activity reached through presenter.view, so the cast fails if the
        // view is not a MembershipActivity.
        val viewId = presenter.view
        viewId as MembershipView
        val activity: MembershipActivity = viewId as MembershipActivity
        Toast.makeText(activity, errMessage, Toast.LENGTH_SHORT).show()
    }
}
