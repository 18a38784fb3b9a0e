/*
 * Shows a two-column grid of brands fetched from the server and opens a product listing for the
 * brand the user taps. onCreate binds the views and sets the header from the "Title" extra that
 * getActivityIntent writes. It then asks the presenter's apiService for all brands: the call runs
 * on an IO thread, and results are delivered on the main thread to BrandListResponseHandler
 * consumers. The adapter takes this activity as its delegate, so taps come back through
 * onTapBrand. The filter icon opens an end-side navigation drawer, and picking an item there shows
 * a toast and closes the drawer.
 */
package com.alrilix.sbgerpapplication.ui.brand

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.BrandDataVO
import com.alrilix.sbgerpapplication.delegate.BrandListDelegate
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter

import app.products.callback.FunctionConsumer as RegisterErrorWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import brandlist.BrandListPresenter
import brandlist.BrandListResponseHandler
import brandlist.BrandListView

import app.actions.PresenterAction
import app.adapter.MultiTypeDelegateAdapter
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity
import prefs.PrefHelper

import androidx.appcompat.app.ActionBarDrawerToggle
import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
class BrandListActivity : BaseActivity(), BrandListView, BrandListDelegate, OnNavigationItemSelectedListener {

    companion object {
        /**
         * Stores the title under the "Title" key, which onCreate reads back into tv_header, so a
         * null title leaves the header text null.
         */
        fun getActivityIntent(context: Context, title: String?): Intent =
            Intent(context, BrandListActivity::class.java).putExtra("Title", title)
    }

    private var brandRecyclerView: RecyclerView? = null
    var brandAdapter: MultiTypeDelegateAdapter? = null
    var brands = mutableListOf<BrandDataVO>()
    private var iv_filter: ImageView? = null
    private var navigationView: NavigationView? = null
    private var drawerLayout: DrawerLayout? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var tv_header: TextView? = null
    private var iv_back: ImageView? = null
    private var ivCart: ImageView? = null
    private var iv_favorite: ImageView? = null
    private var llSearch: LinearLayout? = null
    private var sessionManager: PrefHelper? = null
    /**
     * Read once in onCreate from "is_login", which defaults to false when the key is absent; it
     * stays null if the helper or its prefs is null.
     */
    private var isLoggedIn: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_list)

        sessionManager = PrefHelper.getInstance(this)
        isLoggedIn = sessionManager?.prefs?.getBoolean("is_login", false)
        brandRecyclerView = findViewById(R.id.rv_brand_list)
        iv_filter = findViewById(R.id.iv_filter)
        navigationView = findViewById(R.id.nav_view)
        drawerLayout = findViewById(R.id.my_drawer_layout)
        tv_header = findViewById(R.id.tv_header)
        iv_back = findViewById(R.id.iv_back)
        ivCart = findViewById(R.id.ivCart)
        iv_favorite = findViewById(R.id.iv_favorite)
        llSearch = findViewById(R.id.llSearch)

        // The "Title" key must match the one written by getActivityIntent.
        tv_header?.text = intent.getStringExtra("Title")

        // The cast relies on createPresenter returning a BrandListPresenter; any other type would
        // throw ClassCastException here.
        val presenter = getPresenter() as BrandListPresenter
        presenter.prefHelper.prefs.getString("session_id", null)
        val request = JsonRpcRequest(jsonrpc = "2.0")
        // Loading is shown before the request is subscribed, so the indicator covers the whole
        // call.
        presenter.getView().showLoading()

        // Fetch all brands and keep the subscription in the presenter
        val brandSingle = presenter.apiService.getAllBrand(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(PresenterAction(presenter, 14))
        // ConsumerSingleObserver passes a success value to its first consumer and an error to its
        // second; both wrap a BrandListResponseHandler for the same presenter, told apart by the
        // integer argument.
        val observer = ConsumerSingleObserver<Any>(
            RegisterErrorWrapper(BrandListResponseHandler(presenter, 0), 8),
            RegisterErrorWrapper(BrandListResponseHandler(presenter, 1), 9)
        )
        // Subscribing starts the request; the observer is itself a Disposable, so keeping it on
        // the presenter lets the subscription be disposed later.
        brandSingle.subscribe(observer)
        presenter.disposable = observer

        // The activity serves as both context and delegate, which is how brand taps reach
        // onTapBrand.
        brandAdapter = MultiTypeDelegateAdapter(this, this)
        // Two columns, so brands fill the rows left to right, two at a time.
        val layoutManager = GridLayoutManager(this, 2)
        brandRecyclerView?.setLayoutManager(layoutManager)
        brandRecyclerView?.setAdapter(brandAdapter)

        llSearch?.setOnClickListener {
        }
        iv_favorite?.setOnClickListener {
        }
        ivCart?.setOnClickListener {
        }
        iv_back?.setOnClickListener {
            finish()
        }
        // Opens the drawer from the END side, the same side that onNavigationItemSelected closes.
        iv_filter?.setOnClickListener {
            drawerLayout?.openDrawer(GravityCompat.END)
        }

        // The toggle listens to the drawer, and syncState matches its indicator to the drawer's
        // current open or closed state.
        drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        // The non-null assertion holds because drawerToggle was assigned on the line above.
        drawerLayout?.addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        navigationView?.setNavigationItemSelectedListener(this)
    }

    override fun createPresenter(): BasePresenter<*> = BrandListPresenter(this, PrefHelper.getInstance(this))

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.navigation_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.price_asc) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every selection, including an unknown id, closes the drawer and returns true so the item is
     * shown as selected; the !! throws if the drawer layout was not found.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.price_asc -> {
                Toast.makeText(this, "Filtered by Price Ascending!", Toast.LENGTH_LONG).show()
            }

            R.id.price_desc -> {
                Toast.makeText(this, "Filtered by Price Descending!", Toast.LENGTH_LONG).show()
            }

            R.id.name_asc -> {
                Toast.makeText(this, "Filtered by Name Ascending!", Toast.LENGTH_LONG).show()
            }

            R.id.name_desc -> {
                Toast.makeText(this, "Filtered by Name Descending!", Toast.LENGTH_LONG).show()
            }
        }
        drawerLayout!!.closeDrawer(GravityCompat.END)
        return true
    }

    /**
     * Only brands whose name is a String are opened, and the name gets a "brand:" prefix, so a
     * brand named Blue is passed as "brand:Blue".
     */
    override fun onTapBrand(data: BrandDataVO) {
        if (data.name is String) {
            val intent = ViewAllProductActivity.createViewAllProductIntent(this, "Brand", "Brand", "brand:" + data.name)
            startActivity(intent)
        }
    }

    override fun showLoading() {
        // loadingDialog comes from BaseActivity; hide() keeps the dialog for reuse, unlike
        // dismiss().
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun showError(message: String?) {
        // Errors are shown as a long toast with no retry.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
