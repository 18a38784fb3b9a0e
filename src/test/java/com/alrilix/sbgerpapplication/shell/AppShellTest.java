/*
 * Drives the app's shell through Robolectric against the shared server replacement: splash and
 * onboarding routing, bottom navigation, guest redirects, permission results, side-menu rows,
 * logout, social links and language choice. Tests reach the main screen as a user does, through
 * fromLauncher and main, which first write the preferences the splash reads. started consumes the
 * next started intent on each call. Asynchronous results are settled by idling the main looper,
 * and waitFor polls where the server answers on another thread.
 */
package com.alrilix.sbgerpapplication.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import app.category.CategoriesFragment;
import app.language2.LanguageFragment;
import app.ui.company_profile.CompanyProfileFragment;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.event.StatusEvent;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.home.HomeFragment;
import com.alrilix.sbgerpapplication.ui.language.LanguageActivity;
import com.alrilix.sbgerpapplication.ui.splash.SplashScreenActivity;
import com.alrilix.sbgerpapplication.ui.splash.advertise.AdvertiseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import stubserver.ShopServer;
import stubserver.ShopState;

/** The app's start, main screen, side menu, logout, social links and language. */
@RunWith(AppTestRunner.class)
public class AppShellTest {
    /**
     * One server per JVM, shared with other test classes; tests read users, sessions and website
     * settings from its state.
     */
    private ShopServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // This is the preferences file the app reads; Robolectric gives each test a fresh one, so
        // the splash sees a first start unless a test writes flags.
        prefs = app.getSharedPreferences("pref_sbgg", 0);
    }

    /**
     * Polls up to 100 times with 50 ms of real sleep, about five seconds, idling the main looper
     * each round so results posted from other threads run. Unlike CatalogueTests.waitFor it does
     * not assert, so callers check the result themselves.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next intent from the activity's queue of started intents, so two calls see two
     * different starts; returns its class name, or null when the queue is empty.
     */
    private String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The launcher opens the splash, which then opens the screen the saved state picks. */
    private Activity fromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // 1500 ms of looper time lets the splash's delayed start run; the assert fails if the
        // splash has not finished by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return splash;
    }

    private MainActivity main(boolean loggedIn) {
        // Signing in maps the key shelltest to the user's id on the server, and the stored cookie
        // is that key in the session_id=value form the app sends back.
        if (loggedIn) {
            ShopState.User user = server.state().userByLogin("09123456789");
            server.state().sessions.put("shelltest", user.id);
            prefs.edit().putBoolean("is_login", true).putString("session_id", "session_id=shelltest").commit();
        }
        // With onboarding marked as seen, the splash routes to MainActivity, as the assertion
        // below checks.
        prefs.edit().putBoolean("is_advertise", true).commit();
        Intent intent = shadowOf(fromLauncher()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The main screen is built from the splash's own intent, so any extras the splash adds
        // reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private Fragment shown(FragmentActivity activity) {
        // Idling first commits pending fragment transactions, so the result is the fragment that a
        // click or selection just asked for.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    private void tapPageNext(AdvertiseActivity activity, ViewPager2 pager) {
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which by
        // default is its position, so this finds the page now shown.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        page.requireView().findViewById(R.id.tvNextStep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensOnboardingFirstThenMain() {
        // With fresh preferences the first start goes to onboarding; once is_advertise is true, a
        // second start goes straight to the main screen.
        assertEquals(AdvertiseActivity.class.getName(), started(fromLauncher()));
        prefs.edit().putBoolean("is_advertise", true).commit();
        assertEquals(MainActivity.class.getName(), started(fromLauncher()));
    }

    @Test
    public void onboardingPagesThenMain() {
        Intent intent = shadowOf(fromLauncher()).getNextStartedActivity();
        AdvertiseActivity activity = Robolectric.buildActivity(AdvertiseActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        // On the first page the activity's own next-step view starts nothing.
        activity.getNextStepView().performClick();
        assertNull(started(activity));
        tapPageNext(activity, pager);
        assertEquals(1, pager.getCurrentItem());
        tapPageNext(activity, pager);
        assertEquals(2, pager.getCurrentItem());
        // On the last page, index 2, the activity's next-step view starts the main screen.
        activity.getNextStepView().performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
        // Because started consumed the earlier intent, the check below sees a second start, this
        // one from the last page's own button, after which the flag is saved and the activity is
        // finishing.
        tapPageNext(activity, pager);
        assertTrue(prefs.getBoolean("is_advertise", false));
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainShellNavigatesAndSendsGuestsToLogin() {
        // A guest, with no session and no is_login flag, so the favourite and cart icons must
        // redirect.
        MainActivity main = main(false);
        assertTrue(shown(main) instanceof HomeFragment);
        BottomNavigationView nav = main.findViewById(R.id.navView);
        nav.setSelectedItemId(R.id.navigation_category);
        assertTrue(shown(main) instanceof CategoriesFragment);
        // Posting the sticky order_confirmed status event returns the shell to the home fragment
        // and reselects the home tab.
        EventBus.getDefault().postSticky(new StatusEvent("order_confirmed"));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        // For a guest, both the favourite icon and the cart icon open AuthenticateActivity instead
        // of their own screens.
        main.findViewById(R.id.ivFavorite).performClick();
        assertEquals(AuthenticateActivity.class.getName(), started(main));
        main.findViewById(R.id.ivCart).performClick();
        assertEquals(AuthenticateActivity.class.getName(), started(main));
    }

    @Test
    public void backOnFirstScreenClosesAndPermissionDenialOffersSettings() {
        MainActivity main = main(false);
        // A denied fine location result with request code 2 makes the activity show an alert,
        // whose positive button opens the system's app details settings.
        main.onRequestPermissionsResult(2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
            new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // A grant for the same code stores PREF_IS_GRANT as true.
        main.onRequestPermissionsResult(2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
            new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(prefs.getBoolean("PREF_IS_GRANT", false));
        // Back on the home fragment finishes the activity instead of navigating elsewhere.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void sideMenuShowsTheUserAndOpensRows() throws InterruptedException {
        MainActivity main = main(true);
        String name = server.state().userByLogin("09123456789").contact.name;
        TextView userName = main.findViewById(R.id.tvUserName);
        // The user name arrives from the server on another thread, so the test waits for the
        // contact name the server holds.
        waitFor(() -> name.equals(userName.getText().toString()));
        assertEquals(name, userName.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutLogout).getVisibility());
        // The row layoutEnvironmentLicence shows CompanyProfileFragment; layoutWaterCost then asks
        // for a permission with request code 2 and leaves that fragment shown.
        main.findViewById(R.id.layoutEnvironmentLicence).performClick();
        assertTrue(shown(main) instanceof CompanyProfileFragment);
        main.findViewById(R.id.layoutWaterCost).performClick();
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(shown(main) instanceof CompanyProfileFragment);
    }

    @Test
    public void logoutEndsTheSessionAndRestartsLoggedOut() throws InterruptedException {
        MainActivity main = main(true);
        // The logout row opens a dialog whose btnLogout sends the logout; the wait ends when the
        // server has dropped the shelltest session.
        main.findViewById(R.id.layoutLogout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLogout).performClick();
        waitFor(() -> !server.state().sessions.containsKey("shelltest"));
        assertFalse(server.state().sessions.containsKey("shelltest"));
        // With a default of true, this passes only if the app wrote is_login as false, not if it
        // merely removed the key.
        assertFalse(prefs.getBoolean("is_login", true));
        // After logout the app starts MainActivity again and finishes the current one, so the
        // shell comes back logged out.
        assertEquals(MainActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void missingSocialAppOffersItsDownloadAndPresentOneOpensTheShopsPage() throws InterruptedException {
        MainActivity main = main(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvLogin).getVisibility());
        // With no social app installed, the icon shows an alert whose positive button opens a
        // store details link instead.
        main.findViewById(R.id.ivFacebook).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.whatsapp", shadowOf(main).getNextStartedActivity().getDataString());

        // An activity with a launcher filter and a view filter for the fb scheme makes the package
        // manager report the app as installed and able to open such links.
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.MainActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(facebook);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN), links = new IntentFilter(Intent.ACTION_VIEW);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("fb");
        packages.addIntentFilterForActivity(facebook, launcher);
        packages.addIntentFilterForActivity(facebook, links);
        // The shop's page address comes from the server's website settings, and the app stores it
        // in preferences from another thread, so the test waits for it before clicking.
        String page = server.state().website().get("facebook_url").getAsString();
        waitFor(() -> page.equals(prefs.getString("DEFAULT_FACEBOOK_URL", null)));
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layoutCostDownload).performClick();
        // With the app present, layoutCostDownload opens the stored address through a link in the
        // app's own fb scheme.
        assertEquals("fb://facewebmodal/f?href=" + page, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void languageFromSideMenuRestartsInEnglish() {
        MainActivity main = main(false);
        // The side-menu row layoutOnlineConsultant shows LanguageFragment in the nav host.
        main.findViewById(R.id.layoutOnlineConsultant).performClick();
        Fragment language = shown(main);
        assertTrue(language instanceof LanguageFragment);
        // Choosing English and confirming saves the language, changes the default locale at once
        // and starts MainActivity again.
        language.requireView().findViewById(R.id.rbEnglish).performClick();
        language.requireView().findViewById(R.id.btnSelect).performClick();
        assertEquals("en", prefs.getString("language", null));
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals(MainActivity.class.getName(), started(main));
    }

    @Test
    public void languageActivityDialogSavesMyanmar() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // LanguageActivity picks the language in a dialog opened by tvEdit; choosing Myanmar and
        // confirming saves "my" and opens MainActivity.
        activity.findViewById(R.id.tvEdit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rbMyanmar).performClick();
        dialog.findViewById(R.id.btnSelect).performClick();
        assertEquals("my", prefs.getString("language", null));
        assertEquals(MainActivity.class.getName(), started(activity));
    }
}
