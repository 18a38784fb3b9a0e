package app.membership

import android.graphics.PorterDuff
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.response.MembershipDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.UserInfoDetailsResponse
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.MembershipListsDataVO
import com.alrilix.sbgerpapplication.data.vo.MembershipResultDataVO
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsResultDataVO
import com.alrilix.sbgerpapplication.ui.membership.MembershipActivity

import app.adapter.MembershipIconAdapter
import app.helper.HelperClass
import util.coroutines.r_2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import y.c_2

/**
 * One handler type serves several callbacks, and caseIndex picks which one. The value is cast to
 * the type that case expects, so a mismatch throws ClassCastException.
 */
class MembershipResponseHandler(
    val presenter: MembershipPresenter,
    val caseIndex: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                // Case 0: membership data loaded
                val membershipResponse = p1 as MembershipDataResponse

                if (membershipResponse.getMembershipResult() != null) {
                    val viewId = presenter.view

                    val membershipResult: MembershipResultDataVO = membershipResponse.getMembershipResult()!!

                    // Throws ClassCastException unless the view is a MembershipActivity.
                    viewId as MembershipView
                    val activity: MembershipActivity = viewId as MembershipActivity

                    if (membershipResult.getMembershipUserInfo() != null){
                        val userInfo = membershipResult.getMembershipUserInfo()!!
                        activity.progressBar?.progress = 50
                        activity.progressBar?.max = 100
                        if ((userInfo!!.getName() is String)) {
                            activity.userNameView?.text = userInfo!!.getName().toString()
                        }
                        if(userInfo.getTotal_points() != null) {
                            if (userInfo!!.getTotal_points() is Int) {
                                activity.totalPointsLabel?.visibility = View.VISIBLE
                                activity.totalPointsInfoView?.visibility = View.VISIBLE
                                activity.totalPointsInfoView?.text =
                                    userInfo!!.getTotal_points().toString()
                            } else if (userInfo!!.getTotal_points() is Double) {
                                activity.totalPointsLabel?.visibility = View.VISIBLE
                                activity.totalPointsInfoView?.visibility = View.VISIBLE
                                // Show only the whole-number part
                                val purchaseAmountInArray =
                                    userInfo!!.getTotal_points().toString().split(".")
                                activity.totalPointsInfoView?.text = purchaseAmountInArray[0]
                            }
                        } else {
                            activity.totalPointsLabel?.visibility = View.GONE
                            activity.totalPointsInfoView?.visibility = View.GONE
                        }

                        // A null email leaves the view as it was, and a non-String email hides it.
                        if(userInfo.getEmail() != null) {
                            if (userInfo.getEmail() is String) {
                                activity.memberNumberView?.visibility = View.VISIBLE
                                activity.memberNumberView?.text = userInfo.getEmail().toString()
                            } else {
                                activity.memberNumberView?.visibility = View.GONE
                            }
                        }

                        if (userInfo?.getMembership_level() != null && (userInfo?.getMembership_level() is Int || userInfo?.getMembership_level() is Double)) {
                            // A level that is 1.0 does not equal the Int 1 here, because equals
                            // does not match across boxed types. So only an Int level picks a
                            // bronze to platinum image, and only a Double 0.0 gets the tint.
                            if (userInfo?.getMembership_level() == 1) {
                                activity.levelBackground?.setImageResource(R.drawable.user_level_bronze)
                            }else if (userInfo?.getMembership_level() == 2) {
                                activity.levelBackground?.setImageResource(R.drawable.user_level_silver)
                            }else if (userInfo?.getMembership_level() == 3) {
                                activity.levelBackground?.setImageResource(R.drawable.user_level_gold)
                            }else if (userInfo?.getMembership_level() == 4) {
                                activity.levelBackground?.setImageResource(R.drawable.user_level_platinum)
                            }else if(userInfo?.getMembership_level() == 0.0) {
                                activity.levelBackground?.setColorFilter(
                                    c_2.b(activity, R.color.colorPrimary),
                                    PorterDuff.Mode.MULTIPLY
                                )
                            }
                        }

                        // An empty string counts as no amount. Visibility is not changed on that
                        // path, so the fields keep their previous state.
                        if(userInfo?.getTotal_purchased_amount() != null && userInfo?.getTotal_purchased_amount() != ""){
                            if (userInfo?.getTotal_purchased_amount() is Int) {
                                activity.purchaseAmountInfoView?.visibility = View.VISIBLE
                                activity.purchaseAmountLabel?.visibility = View.VISIBLE
                                activity.purchaseAmountInfoView?.text = userInfo!!.getTotal_purchased_amount().toString()
                            } else if (userInfo!!.getTotal_purchased_amount() is Double) {
                                val purchaseAmountInArray =
                                    userInfo?.getTotal_purchased_amount().toString().split(".")
                                activity.purchaseAmountInfoView?.visibility = View.VISIBLE
                                activity.purchaseAmountLabel?.visibility = View.VISIBLE
                                activity.purchaseAmountInfoView?.text = purchaseAmountInArray[0]
                            }else if (userInfo!!.getTotal_purchased_amount() is String) {
                                activity.purchaseAmountInfoView?.visibility = View.VISIBLE
                                activity.purchaseAmountLabel?.visibility = View.VISIBLE
                                activity.purchaseAmountInfoView?.text = userInfo!!.getTotal_purchased_amount().toString()
                            }else{
                                activity.purchaseAmountInfoView?.visibility = View.GONE
                                activity.purchaseAmountLabel?.visibility = View.GONE
                            }
                        }else{
                                activity.purchaseAmountInfoView?.text = "0"
                        }

                        // With no name the text keeps its fixed wording but has no name in it.
                        if(userInfo?.getMembership_name() != null) {
                            if (userInfo?.getMembership_name() is String) {
                                activity.memberTitleView?.text = "As a " + userInfo.getMembership_name() + " you'll get access to additional reward.... in purchasing"
                            } else {
                                activity.memberTitleView?.text = "---"
                            }
                        }else{
                            activity.memberTitleView?.text = "As a you'll get access to additional reward.... in purchasing"
                        }

                        if (membershipResult.getMembershipUserInfo()?.getMembership_level() is Int) {
                             activity.loadAttempts = membershipResult.getMembershipUserInfo()?.getMembership_level() as Int
                        }else if (membershipResult.getMembershipUserInfo()?.getMembership_level() is Double) {
                            // Keeps the whole part of a Double level, so 3.0 becomes "3" and then
                            // 3. A level of any other type leaves loadAttempts as it was.
                            val purchaseAmountInArray = membershipResult.getMembershipUserInfo()?.getMembership_level().toString().split(".")
                            activity.loadAttempts = purchaseAmountInArray[0].toInt()
                        }

                        // The adapter is rebuilt on every load with the current loadAttempts and
                        // stored in activity.presenter, which the list code below relies on.
                        activity!!.presenter = MembershipIconAdapter(activity, activity.loadAttempts)
                        val categoryGridLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                        activity.memberIconList?.layoutManager = categoryGridLayoutManager
                        activity.memberIconList?.adapter = activity!!.presenter
                    }

                    // The lists getter must not return null, or the !! throws. When user info was
                    // null, the adapter from an earlier load is reused, or nothing happens if
                    // there is none.
                    if(membershipResult.getMembershipLists()!!.isNotEmpty()) {
                        (activity.presenter)?.setItems(membershipResult.getMembershipLists() as MutableList<MembershipListsDataVO>)
                    }

                    if(membershipResult.getMessage()!= null) {
                        if (membershipResult.getMessage() is String) {
                            activity.memberInstructionView?.text = membershipResult.getMessage().toString()
                        } else {
                            activity.memberInstructionView?.text = "---"
                        }
                    }

                }
            }

            // Index 1 and every index other than 0 and 2 expect a Throwable.
            1 -> {
                // Case 1: request failed
                val throwable = p1 as Throwable
                handleError(throwable)
            }

            2 -> {
                // Case 2: user info details loaded, shows the profile image
                val userInfoDetailsResponse = p1 as UserInfoDetailsResponse

                // An error and details can both be present, so a toast and the image load may both
                // happen for one response.
                if (userInfoDetailsResponse.getError() != null) {
                    val viewId = presenter.view
                    val error: ErrorDataVO? = userInfoDetailsResponse.getError()
                    // Throws if the error object or its message is null.
                    val errorMessage = error?.getMessage()!!

                    viewId as MembershipView
                    val activity: MembershipActivity = viewId as MembershipActivity
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
                }

                if (userInfoDetailsResponse.getUserInfoDetails() != null) {
                    val viewId = presenter.view

                    val dataFetch: UserInfoDetailsResultDataVO? = userInfoDetailsResponse.getUserInfoDetails()

                    viewId as MembershipView?
                    val activity: MembershipActivity = viewId as MembershipActivity

                    if (dataFetch != null) {
                        // The !! on profileImage throws if the view is not bound.
                        Glide.with(activity)
                            .load(dataFetch.getResult()?.getImage_url_md())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(activity!!.profileImage!!)
                    }
                }
            }

            else -> {
                // Any other case: request failed
                val throwable = p1 as Throwable
                handleError(throwable)
            }
        }
    }

    /**
     * An r_2 error takes its text from the HTTP error body, and !! throws when that body is
     * missing. For other errors, a null message leaves the toast text empty.
     */
    fun handleError(throwable: Throwable) {
        var errMessage = ""
        if (throwable is r_2) {
            // Read the message out of the HTTP error body
            val errorBody = throwable.c!!.c?.y()
            errMessage = HelperClass.extractErrorMessage(errorBody!!)
        } else {
            val message = throwable.message
            if (message != null) {
                errMessage = message
            }
        }

        val viewId = presenter.view
        viewId as MembershipView
        val activity: MembershipActivity = viewId as MembershipActivity
        Toast.makeText(activity, errMessage, Toast.LENGTH_SHORT).show()
    }
}
