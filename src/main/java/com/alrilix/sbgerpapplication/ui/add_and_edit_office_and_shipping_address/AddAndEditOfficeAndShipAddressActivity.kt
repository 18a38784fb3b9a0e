/*
 * Sets up an address screen with Office Address and Shipping Address tabs above one frame, whose
 * fragment replaceFragment swaps. onCreate builds the tabs, shows OfficeAddressFragment for the
 * first tab and gives later tabs a custom view with a divider. It attaches
 * AddressTabSelectedListener last, so the listener only sees selections made after setup. Pressing
 * Back posts a sticky StatusEvent and finishes.
 */
package com.alrilix.sbgerpapplication.ui.add_and_edit_office_and_shipping_address

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.click.ClickHandler
import app.office.OfficeAddressFragment
import com.google.android.material.tabs.TabLayout
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.event.StatusEvent
import org.greenrobot.eventbus.EventBus
import tabs.AddressTabSelectedListener

class AddAndEditOfficeAndShipAddressActivity : AppCompatActivity() {

    var tabLayout: TabLayout? = null
    var tool_title: TextView? = null
    var menu_button: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_and_edit_office_and_ship_address)

        tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tool_title = findViewById<TextView>(R.id.tvTool)
        menu_button = findViewById<ImageView>(R.id.ivMenu)

        // Add the office and shipping address tabs
        tabLayout?.apply {
            // Adding the first tab to an empty TabLayout selects it, but no selection listener
            // exists yet, so the office fragment is shown by hand below.
            addTab(newTab().setText("Office Address"))
            addTab(newTab().setText("Shipping Address"))
        }

        // Initial fragment
        replaceFragment(OfficeAddressFragment())



        // Apply dynamic dividers
        val tabCount = tabLayout?.tabCount!!
        // Starts at 1, so with these two tabs only Shipping Address, at index 1, gets the divider
        // layout.
        for (i in 1 until tabCount) {
            val tab = tabLayout?.getTabAt(i)
            val inflater = LayoutInflater.from(this)
            // Inflated with tabLayout so layout params resolve, but not attached; the tab owns the
            // view through customView.
            val view = inflater.inflate(R.layout.tab_divider_layout, tabLayout, false) as RelativeLayout

            val title = view.findViewById<TextView>(R.id.tab_title)
            val divider = view.findViewById<View>(R.id.divider)

            title.text = tab?.text
            tab?.customView = view

            if (i == 0) {
                divider.visibility = View.GONE
                tab?.select()
            }
        }

        menu_button?.setOnClickListener(ClickHandler(this,17))
        tool_title?.text = "${"Select Address"}"

        // Handle tab selection
        tabLayout?.addOnTabSelectedListener(AddressTabSelectedListener(this, 1))
    }

    /**
     * No back stack entry is added, so Back leaves the activity instead of restoring the previous
     * tab's fragment.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frameLayout, fragment)
            commit()
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Posted after the default back handling so StatusEvent subscribers learn that this
        // address screen is closing; sticky, as the checkout behind it is stopped until it returns.
        EventBus.getDefault().postSticky(StatusEvent("EditAddress"))
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AddAndEditOfficeAndShipAddressActivity::class.java)
    }
}
