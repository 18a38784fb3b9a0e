/*
 * Maps five bottom-navigation item ids to new fragment instances and hands each one to
 * MainActivity.replaceFragment. Returning true lets the navigation bar mark the tapped item as
 * selected, while any other id returns false and the selection stays unchanged.
 */
package listener

import android.view.MenuItem
import accountdetail.AccountFragment
import app.cart.CartFragment
import app.category.CategoriesFragment
import app.feed.FeedFragment
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.ui.home.HomeFragment
import com.google.android.material.navigation.NavigationBarView

/**
 * The main screen's bottom navigation: each item shows its screen in the main container.
 */
class ActionListener(val activity: MainActivity, val kind: Int) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // A fresh fragment is built on every selection, so the fragment object carries no
            // state over from an earlier visit to the same tab.
            R.id.navigation_home -> activity.replaceFragment(HomeFragment())
            R.id.navigation_category -> activity.replaceFragment(CategoriesFragment())
            R.id.navigation_cart -> activity.replaceFragment(CartFragment())
            R.id.navigation_dashboard -> activity.replaceFragment(FeedFragment())
            R.id.navigation_notifications -> activity.replaceFragment(AccountFragment())
            else -> return false
        }
        return true
    }
}
