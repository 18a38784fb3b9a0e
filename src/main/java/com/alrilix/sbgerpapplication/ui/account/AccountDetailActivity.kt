/*
 * Shows the signed-in user's profile in an account screen: name, email, phone, address, company,
 * position and a profile image. onCreate sets the locale from stored preferences before inflating
 * the layout, binds views, asks the presenter for user data only when a network is active, and
 * attaches one listener type to four click targets, told apart by index. showUserInfoDetails
 * stores the result in userInfo and fills each field, using "---" as a fallback. The activity is
 * registered on EventBus while started, so a sticky update event with status "Success" triggers a
 * reload. Leaving through back posts a sticky refresh event.
 */
package com.alrilix.sbgerpapplication.ui.account

import android.content.Intent
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsResultDataVO
import com.alrilix.sbgerpapplication.event.RefreshDataEvent
import com.alrilix.sbgerpapplication.event.UpdateUserInfoDataEvent
import accountdetail.AccountClickListener
import accountdetail.AccountDetailsPresenter
import accountdetail.AccountDetailsView
import prefs.PrefHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class AccountDetailActivity : BaseActivity(), AccountDetailsView {

    private var headerView: TextView? = null
    private var backImageView: ImageView? = null
    private var cartImageView: ImageView? = null
    private var favoriteImageView: ImageView? = null
    private var nameView: TextView? = null
    private var emailView: TextView? = null
    private var phoneView: TextView? = null
    private var addressView: TextView? = null
    private var positionView: TextView? = null
    private var companyView: TextView? = null
    private var editProfileButton: Button? = null
    private var profileImageView: ImageView? = null

    private lateinit var prefsHelper: PrefHelper
    var isLoggedIn: Boolean? = null
    var userInfo: UserInfoDetailsResultDataVO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get preferences helper instance
        prefsHelper = PrefHelper.getInstance(this)
        // Retrieve login state
        if (prefsHelper.getBoolean("is_login") != null) {
            // When no boolean is stored, isLoggedIn stays null.
            isLoggedIn = prefsHelper.getBoolean("is_login")
        }

        // Force locale based on stored preference; an empty value leaves the locale unchanged
        val lang = prefsHelper.getString("language")
        if (lang != null) {
            if (!lang.isEmpty()) {
                // Any stored value other than "en", for example "fr", is mapped to "my".
                val langCore = if (lang == "en") "en" else "my"
                applyLocale(langCore)
            }
        } else {
            // With no stored language at all, the locale defaults to "my".
            applyLocale("my")
        }
        // The locale has to be set before inflation so the layout's strings resolve in the chosen
        // language.
        setContentView(R.layout.activity_account_detail)

        // Initialize views
        headerView = findViewById(R.id.tv_header)
        backImageView = findViewById(R.id.iv_back)
        cartImageView = findViewById(R.id.ivCart)
        favoriteImageView = findViewById(R.id.iv_favorite)
        nameView = findViewById(R.id.tvName)
        emailView = findViewById(R.id.tvEmail)
        phoneView = findViewById(R.id.tvPhone)
        addressView = findViewById(R.id.tvAddress)
        positionView = findViewById(R.id.tvPosition)
        companyView = findViewById(R.id.tvCompany)
        editProfileButton = findViewById(R.id.btn_edit_profile)
        profileImageView = findViewById(R.id.ivAccProfile)


        // Load user info (using internet connection check)
        loadUserInfo()

        // Set header title from intent
        headerView?.text = intent.getStringExtra("Title")

        // Set click listeners
        backImageView?.setOnClickListener(AccountClickListener(this, 0))
        // Each target gets its own listener instance, distinguished only by the integer passed
        // with the activity.
        favoriteImageView?.setOnClickListener(AccountClickListener(this, 1))
        cartImageView?.setOnClickListener(AccountClickListener(this, 2))
        editProfileButton?.setOnClickListener(AccountClickListener(this, 3))
    }

    private fun loadUserInfo() {
        // activeNetworkInfo is null when there is no network, and the null check covers that case.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            (presenter as AccountDetailsPresenter).getUserInfo()
        } else {
            // When offline, no request is made and the views keep their layout defaults.
            Toast.makeText(
                this@AccountDetailActivity,
                getString(R.string.poor_connection),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Null data stores null in userInfo and leaves every view untouched.
     */
    override fun showUserInfoDetails(data: UserInfoDetailsResultDataVO?) {
        userInfo = data
        if (data != null) {

            // Process name: use value if it is a string else fallback "---"
            val userName = data.result?.userName
            // The `is String` test sends null and any non-string value to "---".
            nameView?.text = if (userName is String) userName else "---"

            // Process email
            val email = data.result?.email
            emailView?.text = if (email is String) email else "---"

            // Process address by concatenating the parts when all of them are present
            val street = data.result?.street
            val stateName = data.result?.stateName
            val cityName = data.result?.cityName
            val townshipName = data.result?.townshipName
            // Street null gives "---". Street plus all three other parts gives, for example, "12
            // Main, East, Central, North". Street with any part missing shows the street alone.
            // All four present but one of them not a String leaves the view unchanged.
            if (street != null) {
                if (stateName != null && cityName != null && townshipName != null) {
                    if (street is String && stateName is String && cityName is String && townshipName is String) {
                        addressView?.text = "$street, $townshipName, $cityName, $stateName"
                    }
                } else {
                    addressView?.text = if (street is String) street else "---"
                }
            } else {
                addressView?.text = "---"
            }

            // Process profile image
            val imageUrl = data.result?.image_url_md
            // A string URL loads with the default image as a placeholder, cached on disk with no
            // animation. A null or non-string URL loads the default drawable directly.
            val glideRequest = if (imageUrl != null) {
                val diskCacheStrategy = DiskCacheStrategy.ALL
                val request = if (imageUrl is String) {
                    Glide.with(this).load(imageUrl).placeholder(R.drawable.default_acc_profile)
                } else {
                    Glide.with(this).load(R.drawable.default_acc_profile)
                }
                request.diskCacheStrategy(diskCacheStrategy).dontAnimate()
            } else {
                Glide.with(this).load(R.drawable.default_acc_profile)
            }
            // The `!!` throws if the layout has no ivAccProfile view.
            glideRequest.into(profileImageView!!)

            // Process phone
            val phone = data.result?.phone
            phoneView?.text = if (phone is String) phone else "---"

            // Process company
            val company = data.result?.webclient_company
            companyView?.text = if (company is String) company else "---"

            // Process position/function
            val function = data.result?.function
            positionView?.text = if (function is String) function else "---"
        }
    }

    override fun showError(message: String?) {
        Toast.makeText(this@AccountDetailActivity, message, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        // If loadingDialog is null, nothing is shown.
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun onLogout() {
    }

    override fun createPresenter(): BasePresenter<*> {
        // The cast in loadUserInfo relies on this returning an AccountDetailsPresenter.
        return AccountDetailsPresenter(this, PrefHelper.getInstance(this))
    }

    // Helper function to change locale
    private fun applyLocale(lang: String) {
        // This changes the activity's Resources configuration in place, so strings loaded
        // afterwards use the given language.
        val resources = resources
        val dm = resources.displayMetrics
        val conf = resources.configuration
        conf.setLocale(Locale(lang))
        resources.updateConfiguration(conf, dm)
    }

    // Handle back press by posting an event and finishing activity
    override fun onBackPressed() {
        super.onBackPressed()
        // The event is posted sticky, so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(RefreshDataEvent("refresh"))
        finish()
    }

    /**
     * Because the subscription is sticky, a previously posted update event is delivered as soon as
     * onStart registers. MAIN delivery lets the reload touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateUserInfoDataEvent) {
        Log.d("hhatest", "got it")
        // Only the exact status "Success" reloads. Null or any other status is ignored.
        if (event.status != null && event.status == "Success") {
            loadUserInfo()
        }
    }

    override fun onStart() {
        super.onStart()
        // The guard avoids registering the same subscriber twice when onStart runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // This pairs with onStart, so no events are delivered while the activity is stopped.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    companion object {
        /**
         * onCreate reads the "Title" extra back into the header. A null title leaves the header
         * text empty.
         */
        fun newIntentWithTitle(context: Context, title: String?): Intent =
            Intent(context, AccountDetailActivity::class.java).putExtra("Title", title)
    }
}
