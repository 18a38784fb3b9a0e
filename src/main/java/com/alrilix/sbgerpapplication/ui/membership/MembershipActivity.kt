/*
 * Shows the member's membership screen. onCreate binds every view field and then checks
 * connectivity once. Offline, the rlMember container is hidden and a poor-connection toast
 * appears. Online, the MembershipPresenter from createPresenter is asked for membership info and
 * user details, and the container is shown. The view fields stay null until onCreate has run, and
 * loading and errors go through the BaseActivity loading dialog and toasts.
 */
package com.alrilix.sbgerpapplication.ui.membership

import android.content.Intent
import app.adapter.MembershipIconAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import de.hdodenhof.circleimageview.CircleImageView
import app.membership.MembershipPresenter
import app.membership.MembershipView
import prefs.PrefHelper

class MembershipActivity : BaseActivity(), MembershipView {

    var memberIconList: RecyclerView? = null

    var memberIconAdapter : MembershipIconAdapter? = null

    var lblTotalPointsToClaim: TextView? = null

    var tvTotalPointsToClaimInfo: TextView? = null

    var iv_b_g_user_level: ImageView? = null

    var tv_user_name: TextView? = null

    var tv_user_member_number: TextView? = null

    var tv_purchase_amt_info: TextView? = null

    var lbl_purchase_amt_info: TextView? = null

    var tv_member_title: TextView? = null

    var iv_user_profile: CircleImageView? = null

    var tvMemberInstruction: TextView? = null

    var rlMember: RelativeLayout? = null

    var progressBar : ProgressBar? = null

    var loadattempt : Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership)
        iv_b_g_user_level = findViewById(R.id.ivBgUserLevel)
        tv_user_name = findViewById(R.id.tvUserName)
        tv_user_member_number = findViewById(R.id.tvUserMemberNumber)
        tv_purchase_amt_info = findViewById(R.id.tvPurchaseAmtInfo)
        lbl_purchase_amt_info = findViewById(R.id.lblPurchaseAmt)
        lblTotalPointsToClaim = findViewById(R.id.lblTotalPointsToClaim)
        tvTotalPointsToClaimInfo = findViewById(R.id.tvTotalPointsToClaimInfo)
        tv_member_title = findViewById(R.id.tvMemberTitle)
        tvMemberInstruction = findViewById(R.id.tvMemberInstruction)
        progressBar = findViewById(R.id.progress)
        memberIconList = findViewById(R.id.rvMemberIconStatus)
        rlMember = findViewById(R.id.rlMember)
        iv_user_profile = findViewById(R.id.ivUserProfile)
        // activeNetworkInfo is null when there is no default network. isConnectedOrConnecting also
        // counts a network that is still connecting as online, so requests can be sent before the
        // link is fully up.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (ni == null || !ni.isConnectedOrConnecting) {

            rlMember?.visibility = View.GONE
            Toast.makeText(
                this,
                this.getString(R.string.poor_connection),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            (presenter as MembershipPresenter).getMembershipInfo()
            (presenter as MembershipPresenter).userDetails()
            // The container is made visible right after the requests are issued, not when their
            // results arrive.
            rlMember?.visibility = View.VISIBLE
        }

    }

    override fun createPresenter(): BasePresenter<*> {
        // The activity itself is passed as the MembershipView, together with the PrefHelper
        // instance for this context.
        return MembershipPresenter(this, PrefHelper.getInstance(this))
    }

    companion object {
        /**
         * Builds an explicit intent with no extras; this screen reads nothing from its intent.
         */
        fun getActivityIntent(context: Context): Intent = Intent(context, MembershipActivity::class.java)
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        // hide() keeps the dialog object alive, so showLoading can show it again, unlike
        // dismiss().
        loadingDialog?.hide()
    }

    override fun showError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

}
