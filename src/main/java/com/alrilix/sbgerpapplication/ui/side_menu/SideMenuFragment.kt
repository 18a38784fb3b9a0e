/*
 * Builds the side navigation menu and reacts to its taps and permission results. onCreate runs
 * first: it applies the stored language, reads the login flag and social URLs from PrefHelper, and
 * asks the presenter for user info. onViewCreated runs next and uses the login flag to show or
 * hide the header and logout rows. It then gives every row and icon a MenuClickListener with this
 * fragment and its own integer code. checkPermissions asks with request code 2, and
 * onRequestPermissionsResult handles that answer.
 */
package com.alrilix.sbgerpapplication.ui.side_menu

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseFragment2
import databinding.FragmentSideMenuBinding
import prefs.PrefHelper
import sidemenu.DrawerToggle
import sidemenu.MenuClickListener
import sidemenu.SideMenuPresenter
import sidemenu.SideMenuView
import java.util.Locale

class SideMenuFragment: BaseFragment2<SideMenuPresenter>(), SideMenuView {

    /**
     * The lazy value is kept for the life of the fragment object, not per view, so onCreateView
     * returns the same root each time it is called.
     */
    val binding by lazy { FragmentSideMenuBinding.inflate(layoutInflater) }
    /**
     * Set in onCreate from the PrefHelper singleton, and read only through safe calls.
     */
    @JvmField var preferences: PrefHelper? = null

    /**
     * Stays null until onCreate reads "is_login". While it is null, onViewCreated keeps the
     * visibilities the layout defines.
     */
    @JvmField var isLoggedIn: Boolean? = null
    /**
     * Each URL is assigned only when the stored value is non-null and otherwise stays null.
     */
    @JvmField var viberUrl: String? = null
    @JvmField var facebookUrl: String? = null
    @JvmField var whatsappUrl: String? = null
    @JvmField var telegramUrl: String? = null

    /**
     * Uses requireContext, so it must only run while the fragment is attached.
     */
    override fun instantiatePresenter() = SideMenuPresenter(this, PrefHelper.getInstance(requireContext()))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Because onCreate has already stored isLoggedIn, true hides the login text and shows the user
     * name and logout row, and false does the reverse.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isLoggedIn?.let {
            if (it) {
                binding.layoutHeader.tvLogin.visibility = View.GONE
                binding.layoutHeader.tvUserName.visibility = View.VISIBLE
                binding.layoutLogout.visibility = View.VISIBLE
            } else {
                binding.layoutHeader.tvLogin.visibility = View.VISIBLE
                binding.layoutHeader.tvUserName.visibility = View.GONE
                binding.layoutLogout.visibility = View.GONE
            }
        }
        // Each listener gets this fragment and a distinct code: 0 for login, 1–4 for the social
        // icons, 5–11 and 13 for menu rows, and 12 for logout. The code is the only thing that
        // tells the listeners apart.
        binding.layoutHeader.tvLogin?.setOnClickListener(MenuClickListener(this, 0))
        binding.layoutMenu.layoutHome.setOnClickListener(MenuClickListener(this, 5))
        binding.layoutMenu.layoutWaterCost.setOnClickListener(MenuClickListener(this, 6))
        binding.layoutMenu.layoutEnvironmentLicence.setOnClickListener(MenuClickListener(this, 7))
        binding.layoutMenu.layoutPermanentForm.setOnClickListener(MenuClickListener(this, 8))
        binding.layoutMenu.layoutLab.setOnClickListener(MenuClickListener(this, 9))
        binding.layoutMenu.layoutOnlineConsultant.setOnClickListener(MenuClickListener(this, 10))
        binding.layoutMenu.layoutContactUs.setOnClickListener(MenuClickListener(this, 11))
        binding.layoutLogout.setOnClickListener(MenuClickListener(this, 12))
        binding.layoutMenu.layoutCostDownload.setOnClickListener(MenuClickListener(this, 13))
        binding.layoutMenu.ivFacebook?.setOnClickListener(MenuClickListener(this, 1))
        binding.layoutMenu.ivTelegram?.setOnClickListener(MenuClickListener(this, 2))
        binding.layoutMenu.ivViber?.setOnClickListener(MenuClickListener(this, 3))
        binding.layoutMenu.ivWhatsapp?.setOnClickListener(MenuClickListener(this, 4))

    }

    var drawerToggle: DrawerToggle? = null
    /**
     * lateinit, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drawerLayout: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key applies "my", "en" applies English, and any other non-empty value applies
        // "my" (for example, stored "fr" leads to changeLanguage("my")). An empty string changes
        // nothing.
        preferences = PrefHelper.getInstance(requireContext())
        val currentLanguage = preferences?.getString("language")
        if (currentLanguage == null) {
            changeLanguage("my")
        } else {
            if (currentLanguage!!.isNotEmpty()) {
                if (currentLanguage == "en") {
                    changeLanguage("en")
                } else {
                    changeLanguage("my")
                }
            }
        }

        // The boolean is stored even when it is false, so isLoggedIn is non-null whenever
        // preferences is.
        preferences?.let { isLoggedIn = it.getBoolean("is_login") }

        preferences?.getString("DEFAULT_VIBER_URL")?.let { viberUrl = it }

        preferences?.getString("DEFAULT_FACEBOOK_URL")?.let { facebookUrl = it }

        preferences?.getString("DEFAULT_WHARAPPS_URL")?.let { whatsappUrl = it }

        preferences?.getString("DEFAULT_TELEGRAM_URL")?.let { telegramUrl = it }

        preferences?.getString("DEFAULT_FACEBOOK_MESSENGER_URL")
        // Runs after the locale and the stored values are in place.
        presenter.getUserInfo()
    }

    /**
     * Highlights a row with left_menu_bg_color and then the right_curve drawable, and
     * resetMenuBackgrounds makes rows transparent again.
     */
    fun setLayoutBackground(layout: LinearLayout) {
        layout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.left_menu_bg_color))
        layout.setBackgroundResource(R.drawable.right_curve)
    }

    fun resetMenuBackgrounds() {
        val bgDefaultColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        binding.layoutMenu.layoutHome?.setBackgroundColor(bgDefaultColor)
        binding.layoutMenu.layoutEnvironmentLicence.setBackgroundColor(bgDefaultColor)
        binding.layoutMenu.layoutWaterCost.setBackgroundColor(bgDefaultColor)
        binding.layoutMenu.layoutPermanentForm.setBackgroundColor(bgDefaultColor)
        binding.layoutMenu.layoutLab?.setBackgroundColor(bgDefaultColor)
        binding.layoutMenu.layoutOnlineConsultant?.setBackgroundColor(bgDefaultColor)
        binding.layoutMenu.layoutContactUs.setBackgroundColor(bgDefaultColor)
        binding.layoutLogout.setBackgroundColor(bgDefaultColor)
    }


    /**
     * Uses the fragment's fragmentManager, and the safe calls make this do nothing when it is
     * null. addToBackStack lets Back return to the replaced content.
     */
    fun replaceFragment(fragment: Fragment) {
        fragmentManager?.beginTransaction()
            ?.replace(R.id.nav_host_fragment_activity_main, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Returns false and asks for all three permissions under request code 2 only when each of the
     * three checks reports not granted. Otherwise it returns true without asking.
     */
    fun checkPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // ASK FOR PERMISSION
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE
                ),
                2
            )

            // False means a request is pending, and its answer arrives in
            // onRequestPermissionsResult.
            return false
        } else {
            return true
        }

    }

    /**
     * Edits the Resources configuration in place and pushes it with updateConfiguration, so only
     * resources looked up afterwards use the new locale.
     */
    fun changeLanguage(languageCode: String) {

        val resources = resources
        val displayMetrics = resources.displayMetrics
        val config = resources.configuration
        config.setLocale(Locale(languageCode))
        resources.updateConfiguration(config, displayMetrics)

    }

    /**
     * These SideMenuView callbacks have no effect in this fragment.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun showError(err: String) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, which in the requested order is
        // ACCESS_COARSE_LOCATION. A grant stores PREF_IS_GRANT as true.
        if (requestCode == 2 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Consent granted
            preferences?.let { it.putBoolean2("PREF_IS_GRANT", true) }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // The "Settings" button runs the lambda, and both non-granted branches show the same
            // dialog.
            AppNavigator(17).showAlertDialog(
                requireContext(),
                "You have previously declined this permission.\n",
                "You must approve this permission in \"Permissions\" in the app settings on your device.",
                "Settings"
            ) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a "package:<this app's package>" URI so the system opens this app's
                // details page, where the user can grant the permission by hand.
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        } else {
            AppNavigator(17).showAlertDialog(
                requireContext(),
                "You have previously declined this permission.\n",
                "You must approve this permission in \"Permissions\" in the app settings on your device.",
                "Settings"
            ) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
    }

    companion object {
        val DEFAULT_FLAG = 0
    }

}
