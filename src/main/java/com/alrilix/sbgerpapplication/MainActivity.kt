/*
 * Hosts the main screen: a side drawer, a toolbar, a bottom navigation bar and one container whose
 * fragment is swapped as the user moves around. onCreate applies the saved language before
 * inflating the layout, wires two drawer toggles, starts a wishlist request through the presenter
 * and shows a home fragment chosen by the stored location-permission flag. Sticky EventBus events
 * switch the visible tab; the activity listens only between onStart and onStop. Every swap goes
 * onto the back stack, so the back button pops tabs until one entry is left and then closes the
 * activity.
 */
package com.alrilix.sbgerpapplication

import android.content.Intent
import android.content.Context
import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.event.NavigationEvent
import com.alrilix.sbgerpapplication.event.StatusEvent
import com.alrilix.sbgerpapplication.ui.home.HomeFragment
import com.alrilix.sbgerpapplication.ui.side_menu.SideMenuFragment
import app.cart.CartFragment
import app.category.CategoriesFragment
import databinding.ActivityMainBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import listener.ActionListener
import app.main.action.CurrentInfoCallback
import app.main.action.MainClickListener
import app.main.action.OpenAppSettingsAction
import app.main.action.ProductPresenter
import app.main.action.ProductView
import app.ui.nav.AppNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper
import sidemenu.DrawerToggle
import sidemenu.MenuClickListener
import java.util.Locale

class MainActivity : BaseActivity(), ProductView {
    /**
     * Copied from the "is_login" preference in onCreate and stays null if the preference helper is
     * unavailable.
     */
    @JvmField var isLoggedIn:Boolean?=null

    var prefs: PrefHelper? = null
    lateinit var binding: ActivityMainBinding

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant is recorded in "PREF_IS_GRANT", which onCreate reads on a later launch to choose
        // how HomeFragment is built.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prefs?.putBoolean2("PREF_IS_GRANT", true)


        } else {
            // Both branches show the same dialog text; only the second OpenAppSettingsAction
            // argument differs, depending on whether the system would still show a rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                //denied
                AppNavigator().showAlertDialog(
                    this,
                    "You have previously declined this permission.\n",
                    "You must approve this permission in \"Permissions\" in the app settings on your device.",
                    "Settings",
                    OpenAppSettingsAction(this, 0)
                )
            } else {
                //never ask again
                AppNavigator().showAlertDialog(
                    this,
                    "You have previously declined this permission.\n",
                    "You must approve this permission in \"Permissions\" in the app settings on your device.",
                    "Settings",
                    OpenAppSettingsAction(this, 1)
                )
            }
        }
    }

    override fun onBackPressed() {
        // The first replaceFragment in onCreate already adds an entry, so at count 1 only the
        // starting fragment is left; popping it would leave an empty container, so the activity
        // finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getAddtoCartStatus(event: StatusEvent) {
        // Matching uses contains and is checked in order, so a status containing both
        // "add_to_cart" and "catalog" opens the cart; a status matching none of the three changes
        // nothing.
        if (event.status != null) {
            if (event.status?.contains("add_to_cart") == true) {
                replaceFragment(CartFragment())
                binding.navView.selectedItemId =R.id.navigation_cart
                // Replacing the sticky event with an empty status stops the same navigation from
                // being delivered again when the activity re-registers in onStart.
                EventBus.getDefault().postSticky(StatusEvent(""))
            } else if (event.status?.contains("order_confirmed") == true) {
                replaceFragment(HomeFragment())
                binding.navView.selectedItemId =R.id.navigation_home

                EventBus.getDefault().postSticky(StatusEvent(""))

            }else  if (event.status?.contains("catalog") == true) {
                replaceFragment(CategoriesFragment())
                binding.navView.selectedItemId =R.id.navigation_category

                EventBus.getDefault().postSticky(StatusEvent(""))

            }
        }


    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prefs = PrefHelper.getInstance(this)
        // The null check fails only when the helper or its preferences are missing; otherwise the
        // stored flag, defaulting to false, is copied.
        if (prefs?.prefs?.getBoolean("is_login", false) != null) {
            isLoggedIn = prefs?.prefs?.getBoolean("is_login", false)
        }
        var lang=prefs?.prefs?.getString("language",null)
        if(lang!=null){

            if(lang!!.isNotEmpty()) {
                // Any non-empty code other than "en" becomes "my", so a stored "fr" shows Malay;
                // an empty stored string skips setLocale entirely, while a missing value falls
                // back to "my".
                lang=   if(lang=="en"){
                    "en"
                }else{
                    "my"
                }
                setLocale(lang);
            }
        }else{
            lang="my"
            setLocale(lang);
        }
        // Inflation happens after setLocale so the layout resolves its strings with the updated
        // configuration.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)

            it.show()
        }
        val drawerLayout = binding. drawerLayout
        val toolbar = binding. toolbar
        val toggle = ActionBarDrawerToggle(this@MainActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // The cast relies on createPresenter below, which builds a ProductPresenter.
        val productPresenter=(presenter as ProductPresenter)
        // The stored session id, possibly null, is sent with the wishlist request.
        val session = productPresenter.repository.prefs.getString(
            "session_id",
            null
        )

        // The network call runs on the io scheduler and its callbacks run on the main thread. The
        // wishlist ids it returns are saved; the subscription is kept in productPresenter.disposable.
        productPresenter.productApi.getWishlistInfo(JsonRpcRequest("2.0"), session)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSuccess {

                // Runs when a response arrives, just before the subscriber callback, which hides
                // the loading state again after saving the result.
                productPresenter.view.showLoading()


            }
            .subscribe(
                { responseInfo ->
                    CurrentInfoCallback(productPresenter, 0).invoke(responseInfo)
                    productPresenter.view.hideLoading()
                },
                { throwable ->
                    productPresenter.view.showError(throwable.message)
                }
            ).apply { productPresenter.disposable = this }
        supportActionBar?.let {
            it.hide()
        }

        // The side menu fragment must already be declared in the layout under this id; the cast
        // fails otherwise.
        val drawerFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as SideMenuFragment

        // Attach the side menu fragment to the drawer and style its toggle icon
        val menuDrawerLayout = findViewById<View>(R.id.drawerLayout) as DrawerLayout
        val menuToolbar = binding.toolbar
        drawerFragment.activity?.findViewById<View>(R.id.fragment_navigation_drawer)
        drawerFragment.drawerLayout = menuDrawerLayout
        val menuToggle = DrawerToggle(menuDrawerLayout, menuToolbar, drawerFragment, drawerFragment.activity)
        drawerFragment.drawerToggle = menuToggle
        // With the default drawer indicator turned off, the toolbar shows the custom menu drawable
        // set below, with bar size taken from dimension resources.
        menuToggle.isDrawerIndicatorEnabled = false
        val menuIcon: Drawable? = drawerFragment.resources.getDrawable(R.drawable.menu)
        drawerFragment.drawerToggle?.setHomeAsUpIndicator(menuIcon)
        drawerFragment.drawerToggle?.drawerArrowDrawable?.barThickness =
            drawerFragment.resources.getDimension(R.dimen.margin_2)
        drawerFragment.drawerToggle?.drawerArrowDrawable?.barLength =
            drawerFragment.resources.getDimension(R.dimen.margin_30)
        // The side menu toggle becomes the drawer's listener, so drawer slides update the icon it
        // controls.
        drawerFragment.drawerLayout!!.setDrawerListener(drawerFragment.drawerToggle)
        // Posting delays syncState until the drawer layout has been laid out, so the icon matches
        // the drawer's actual open state.
        drawerFragment.drawerLayout!!.post { drawerFragment.drawerToggle?.syncState() }
        // Taps on the toolbar navigation icon are handled by this listener.
        drawerFragment.drawerToggle?.toolbarNavigationClickListener = MenuClickListener(drawerFragment, 14)

        // The favorite and cart icons share one listener class, told apart by the second argument.
        binding.ivFavorite.setOnClickListener(MainClickListener(this, 0))
        binding.ivCart?.setOnClickListener(MainClickListener(this, 1))
        // When the grant flag is true a plain HomeFragment is used; when it is false the fragment
        // is built through newInstance instead.
        val  navF= if(prefs?.prefs?.getBoolean("PREF_IS_GRANT", false)!=null) {
            if (prefs?.prefs?.getBoolean("PREF_IS_GRANT", false) == true) {
                HomeFragment()
            } else {
                HomeFragment.
                newInstance("")
            }
        }else{
            HomeFragment()
        }
        replaceFragment(navF)
        binding.navView?.setOnItemSelectedListener(ActionListener(this, 10))
    }
    /**
     * Each call adds a back stack entry, which is what the count check in onBackPressed depends
     * on; commit is asynchronous, so the swap takes effect on a later main-thread pass.
     */
    fun replaceFragment(fragment: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.nav_host_fragment_activity_main,fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
    /**
     * Left empty, so presenter calls routed to the activity show no error, spinner or loading
     * state.
     */
    override fun showError(message: String?) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }
    override fun createPresenter(): BasePresenter<*> {
        return ProductPresenter(
            this,
            PrefHelper.getInstance(this)
        )
    }
    /**
     * updateConfiguration changes the activity's resources in place, so only resources looked up
     * afterwards use the new locale.
     */
    fun setLocale(lang: String?) {
        val myLocale = Locale(lang)
        val res: Resources = resources
        val dm: DisplayMetrics = res.getDisplayMetrics()
        val conf: Configuration = res.getConfiguration()
        conf.setLocale(myLocale)
        res.updateConfiguration(conf, dm)
    }

    override fun onStart() {
        super.onStart()
        // The guard avoids registering twice, which EventBus rejects with an exception;
        // registering here also delivers sticky events posted while the activity was stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)

        super.onStop()
    }
    /**
     * Any navigation event closes the start drawer if it is open, so choosing an item from the
     * side menu hides it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: NavigationEvent) {
        event.position
        event.position

        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Each factory returns the same explicit intent for this activity with no extras or flags.
     */
    companion object {
        fun newIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
        fun getActivityIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
        fun getIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
        fun getLoginIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
        fun getMainIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
        fun getStartIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
        fun replaceFragment(context: Context): Intent = Intent(context, MainActivity::class.java)
    }
}
