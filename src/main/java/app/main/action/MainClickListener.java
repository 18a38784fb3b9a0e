/*
 * Handles two click actions on the main activity, and kind selects which one runs. For kind 0, a
 * logged-in user is sent to the wishlist screen and anyone else to the authentication screen. For
 * any other kind, a logged-in user gets the cart fragment with the cart tab selected, and anyone
 * else is sent to authentication.
 */
package app.main.action;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import databinding.ActivityMainBinding;
import app.cart.CartFragment;

public final class MainClickListener implements View.OnClickListener {
    // Selects which of the merged click actions runs.
    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A null login flag counts as logged out, so an unknown state routes to
                // authentication.
                Boolean isLoggedIn = mainActivity.isLoggedIn;
                boolean loggedIn = false;
                if (isLoggedIn != null) {
                    loggedIn = isLoggedIn.booleanValue();
                }
                Intent intent = null;
                if (loggedIn) {
                    intent = WishlistActivity.Companion.createIntent(mainActivity, "Wishlists");
                } else {
                    intent = AuthenticateActivity.Companion.createIntent(mainActivity);
                }
                mainActivity.startActivity(intent);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Boolean isLoggedIn = mainActivity.isLoggedIn;
                if (isLoggedIn == null || !isLoggedIn.booleanValue()) {
                    mainActivity.startActivity(AuthenticateActivity.Companion.createIntent(mainActivity));
                    return;
                }
                // The fragment is swapped before the tab is selected. The binding must already be
                // set, or the next check throws Kotlin's uninitialized-property exception.
                mainActivity.replaceFragment(new CartFragment());
                ActivityMainBinding mainActivityBinding = mainActivity.binding;
                if (mainActivityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    // throwUninitializedPropertyAccessException always throws, and this throw null
                    // only satisfies the compiler's flow analysis.
                    throw null;
                }
                BottomNavigationView fragmentHolder = mainActivityBinding.navView;
                if (fragmentHolder != null) {
                    fragmentHolder.setSelectedItemId(R.id.navigation_cart);
                    return;
                }
                return;
            }
        }
    }
}
