/*
 * Shows the user's orders as four tabs over a ViewPager, under a header whose text comes from the
 * "Title" extra that newIntentWithTitle puts on the launching intent. onCreate finds the views and
 * wires them. The back icon closes the screen, and the favorite and cart icons share one listener
 * class that tells them apart by a code. The pager gets its adapter first, then the two-way
 * tab/page listeners, and the tabs are added last, labelled by the saved "language" preference.
 */
package com.alrilix.sbgerpapplication.ui.my_orders

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.adapter.TypedPagerAdapter
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.alrilix.sbgerpapplication.R
import listeners.MyOrdersClickListener
import prefs.PrefHelper

@Suppress("DEPRECATION")
class MyOrdersActivity : AppCompatActivity() {

    private var headerText: TextView? = null
    private var backButton: ImageView? = null
    private var favoriteButton: ImageView? = null
    private var cartButton: ImageView? = null
    private var prefs: PrefHelper? = null

    companion object {
        /**
         * A null title is stored as a null extra, so getStringExtra in onCreate returns null and
         * the header shows no text.
         */
        fun newIntentWithTitle(context: Context, title: String?): Intent =
            Intent(context, MyOrdersActivity::class.java).putExtra("Title", title)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_orders)

        prefs = PrefHelper.getInstance(this)
        var categoryFilter = findViewById<ImageView>(R.id.iv_filter)
        var navigationView = findViewById<NavigationView>(R.id.nav_view)
        headerText = findViewById(R.id.tv_header)
        backButton = findViewById(R.id.iv_back)
        favoriteButton = findViewById(R.id.iv_favorite)
        cartButton = findViewById(R.id.ivCart)

        // Reads the same "Title" key written by newIntentWithTitle; the two strings must stay
        // identical.
        headerText?.text = intent.getStringExtra("Title")
        backButton?.setOnClickListener() {
            finish()
        }
        // Both icons use MyOrdersClickListener; only the second argument (1 for favorite, 2 for
        // cart) separates the two actions.
        favoriteButton?.setOnClickListener(MyOrdersClickListener(this, 1))
        cartButton?.setOnClickListener(MyOrdersClickListener(this, 2))

        var viewPager: ViewPager = findViewById(R.id.viewPager)
        // A TabLayout with no setupWithViewPager call does not page this ViewPager by itself: the
        // tab listener below turns the pages.
        var adapter: TypedPagerAdapter = TypedPagerAdapter(supportFragmentManager, 1)
        viewPager.adapter = adapter

        var tabLayout: TabLayout = findViewById(R.id.tabLayout)
        // The tab listener moves the pager to the selected tab's index, and the page listener
        // below moves the tab selection when the user swipes, so tab order and page order must
        // match.
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        // Tab titles follow the saved app language; anything other than "en" gets Myanmar titles
        if(prefs?.prefs?.getString("language", null) != null
        && prefs?.prefs?.getString("language", null) == "en")
        {
            // The first tab added to an empty TabLayout becomes selected, which sends the pager to
            // page 0 through the listener registered above.
            tabLayout.addTab(tabLayout.newTab().setText("All"))
            tabLayout.addTab(tabLayout.newTab().setText("Purchase"))
            tabLayout.addTab(tabLayout.newTab().setText("To Pay"))
            tabLayout.addTab(tabLayout.newTab().setText("To Receive"))
        }
        else{
            tabLayout.addTab(tabLayout.newTab().setText("အားလုံး"))
            tabLayout.addTab(tabLayout.newTab().setText("ဝယ်ယူပြီး"))
            tabLayout.addTab(tabLayout.newTab().setText("ငွေရှင်းရန်လို"))
            tabLayout.addTab(tabLayout.newTab().setText("ရရန်ကျန်"))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.navigation_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // price_asc is reported as handled without further action; every other item falls through
        // to the superclass.
        when (item.getItemId()){
            R.id.price_asc ->
                return true
        }
        return super.onOptionsItemSelected(item)
    }
}
