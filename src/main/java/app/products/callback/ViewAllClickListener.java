/*
 * Routes clicks on the view-all products screen by a fixed action code. The wishlist and cart
 * codes check the activity's login flag and send the user to authentication when not logged in.
 * Two codes open product search, one goes back, and every other value toggles the end-side filter
 * drawer. All the state it reads or changes lives on the activity.
 */
package app.products.callback;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.event.StatusEvent;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity;
import com.alrilix.sbgerpapplication.ui.search.SearchProductActivity;
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity;

import java.util.Objects;

import androidx.appcompat.app.ActionBarDrawerToggle;
import org.greenrobot.eventbus.EventBus;

public final class ViewAllClickListener implements View.OnClickListener {
    public final ViewAllProductActivity activity;
    public final int action;

    public ViewAllClickListener(ViewAllProductActivity viewAllProductActivity, int v) {
        this.activity = viewAllProductActivity;
        this.action = v;
    }

    @Override
    public final void onClick(View view) {
        ViewAllProductActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                // A null login flag counts as logged out, so the user is sent to authentication.
                Boolean loggedIn = activity.isLoggedIn;
                Intent intent = loggedIn != null && loggedIn.booleanValue()
                        ? WishlistActivity.Companion.createIntent(activity, "Wishlists")
                        : AuthenticateActivity.Companion.createIntent(activity);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                Boolean loggedIn = activity.isLoggedIn;
                Intent navigator;
                if (loggedIn != null && loggedIn.booleanValue()) {
                    // Posted sticky before MainActivity starts, so EventBus keeps the event and a
                    // subscriber that registers later still receives it.
                    EventBus.getDefault().postSticky(new StatusEvent("add_to_cart"));
                    navigator = MainActivity.Companion.createIntent(activity);
                } else {
                    navigator = AuthenticateActivity.Companion.createIntent(activity);
                }
                activity.startActivity(navigator);
                return;
            }
            // Codes 2 and 3 behave the same.
            case 2: {
                activity.startActivity(SearchProductActivity.Companion.createIntent(activity));
                return;
            }
            case 3: {
                activity.startActivity(SearchProductActivity.Companion.createIntent(activity));
                return;
            }
            case 4: {
                // Delegates to the activity's back handling, as the system back button would.
                activity.onBackPressed();
                return;
            }
            default: {
                Log.d("ContentValues", "You clicked filter button!");
                DrawerLayout layout = activity.drawerLayout;
                // Removing the toggle before adding it keeps it registered once, however many
                // times the filter is clicked. A null toggle with a present layout throws here.
                if (layout != null) {
                    ActionBarDrawerToggle toggle = activity.drawerToggle;
                    Objects.requireNonNull(toggle);
                    layout.removeDrawerListener(toggle);
                    layout.addDrawerListener(toggle);
                }
                ActionBarDrawerToggle toggle2 = activity.drawerToggle;
                if (toggle2 != null) {
                    // Brings the toggle's indicator in line with the drawer's current state.
                    toggle2.syncState();
                }
                DrawerLayout layout1 = activity.drawerLayout;
                // From here a null drawer layout throws, even though the block above allowed it.
                Objects.requireNonNull(layout1);
                // 8388613 is Gravity.END
                boolean open = layout1.isDrawerOpen(8388613);
                DrawerLayout layout2 = activity.drawerLayout;
                Objects.requireNonNull(layout2);
                if (open) {
                    layout2.closeDrawer(8388613);
                } else {
                    layout2.openDrawer(8388613);
                }
                return;
            }
        }
    }
}
