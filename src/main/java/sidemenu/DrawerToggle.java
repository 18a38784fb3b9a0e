/*
 * Links a DrawerLayout and toolbar to the side menu fragment. As the drawer slides, the toolbar is
 * dimmed. On opening, it refreshes the options menu, asks the fragment's presenter for user info
 * when logged in, and copies stored contact links from preferences into the fragment's URL fields,
 * which MenuClickListener later reads when a social row is clicked. Closing refreshes the options
 * menu again.
 */
package sidemenu;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.alrilix.sbgerpapplication.ui.side_menu.SideMenuFragment;

import prefs.PrefHelper;
import androidx.appcompat.app.ActionBarDrawerToggle;

import com.alrilix.sbgerpapplication.R;

public final class DrawerToggle extends ActionBarDrawerToggle {
    public final SideMenuFragment fragment;
    public final Toolbar toolbar;
    public DrawerToggle(DrawerLayout drawerLayout, Toolbar toolbar, SideMenuFragment fragment, FragmentActivity activity) {
        // The two string resources are the accessibility descriptions the base toggle uses for the
        // open and closed states.
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.toolbar = toolbar;
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // The base call first keeps the toggle icon in step with the slide. slideOffset runs from
        // 0 (closed) to 1 (open); an offset of 0.4 gives alpha 1 - 0.4 / 2 = 0.8.
        super.onDrawerSlide(drawerView, slideOffset);
        // Fades the toolbar to half opacity as the drawer opens.
        this.toolbar.setAlpha(1 - (slideOffset / ((float) 2)));
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            // invalidateOptionsMenu makes the activity rebuild its options menu, so the menu can
            // reflect the drawer state.
            activity.invalidateOptionsMenu();
        }
        // isLoggedIn is a nullable Boolean. Null counts as logged out, so the user-info request
        // starts only for an explicit true, and it starts again on every opening.
        Boolean bool = fragment.isLoggedIn;
        if (bool != null && bool.booleanValue()) {
            fragment.getPresenter().getUserInfo();
        }
        PrefHelper prefHelper = fragment.preferences;
        // Each link is copied only when its stored value is non-null, so a missing preference
        // leaves the fragment's current URL as it was. A null preferences object skips the copy in
        // the same way.
        if ((prefHelper != null ? prefHelper.prefs.getString("DEFAULT_VIBER_URL", null) : null) != null) {
            PrefHelper prefHelper2 = fragment.preferences;
            SideMenuFragment sideMenuFragment2 = fragment;
            sideMenuFragment2.viberUrl = prefHelper2 != null ? prefHelper2.prefs.getString("DEFAULT_VIBER_URL", null) : null;
        }
        PrefHelper prefHelper3 = fragment.preferences;
        if ((prefHelper3 != null ? prefHelper3.prefs.getString("DEFAULT_FACEBOOK_URL", null) : null) != null) {
            PrefHelper prefHelper4 = fragment.preferences;
            SideMenuFragment sideMenuFragment3 = fragment;
            sideMenuFragment3.facebookUrl = prefHelper4 != null ? prefHelper4.prefs.getString("DEFAULT_FACEBOOK_URL", null) : null;
        }
        PrefHelper prefHelper5 = fragment.preferences;
        // This key has to match the key written to preferences character for character, or
        // whatsappUrl stays unset and its click shows the not-supported toast.
        if ((prefHelper5 != null ? prefHelper5.prefs.getString("DEFAULT_WHARAPPS_URL", null) : null) != null) {
            PrefHelper prefHelper6 = fragment.preferences;
            SideMenuFragment sideMenuFragment4 = fragment;
            sideMenuFragment4.whatsappUrl = prefHelper6 != null ? prefHelper6.prefs.getString("DEFAULT_WHARAPPS_URL", null) : null;
        }
        PrefHelper prefHelper7 = fragment.preferences;
        if ((prefHelper7 != null ? prefHelper7.prefs.getString("DEFAULT_TELEGRAM_URL", null) : null) != null) {
            PrefHelper prefHelper8 = fragment.preferences;
            SideMenuFragment sideMenuFragment6 = fragment;
            sideMenuFragment6.telegramUrl = prefHelper8 != null ? prefHelper8.prefs.getString("DEFAULT_TELEGRAM_URL", null) : null;
        }
        PrefHelper prefHelper9 = fragment.preferences;
        if ((prefHelper9 != null ? prefHelper9.prefs.getString("DEFAULT_FACEBOOK_MESSENGER_URL", null) : null) != null) {
            PrefHelper prefHelper10 = fragment.preferences;
            if (prefHelper10 != null) {
                prefHelper10.prefs.getString("DEFAULT_FACEBOOK_MESSENGER_URL", null);
            }
        }

    }
    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Closing rebuilds the options menu too, so the menu is refreshed for both drawer states.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

}
