/*
 * Robolectric tests of the account tab, the account details screen with its edit dialog, the
 * membership screen and its side-menu entry, all run against a stub shop server. signIn gives
 * every test the same signed-in start: a server session keyed "accounttest" mapped to a seeded
 * user, plus the preferences the app reads for the login flag, session cookie and language. Each
 * test drives the screens by clicks, then uses waitFor to let network replies reach the main
 * looper. It checks both the views and the server's own state, such as sessions, contact fields
 * and image revision.
 */
package accountdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.address3.EditOfficeAddressDialogFragment;
import app.membership.MembershipInfoFragment;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.ui.account.AccountDetailActivity;
import com.alrilix.sbgerpapplication.ui.membership.MembershipActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;
import stubserver.ShopState;

/** Account tab, account details with profile edit, membership, and session expiry. */
@RunWith(AppTestRunner.class)
public class AccountTest {
    /**
     * Fresh stub server for each test, so one test's logout or profile edit does not leak into the
     * next.
     */
    private ShopServer server;
    private ShopState.User user;
    private SharedPreferences prefs;

    @Before
    public void signIn() {
        server = TestServer.start();
        // Seeded user whose contact fields serve as the expected values in the assertions below.
        user = server.state().userByLogin("09123456789");
        // Maps the session key to the user id, so the cookie stored in the preferences below is
        // accepted by the server.
        server.state().sessions.put("accounttest", user.id);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref_sbgg", Context.MODE_PRIVATE);
        // The cookie is stored as name=value and the server key is the part after "=". commit
        // writes synchronously, so the values are in place before any activity reads them.
        prefs.edit().putBoolean("is_login", true).putString("session_id", "session_id=accounttest")
            .putString("language", "en").commit();
    }

    /**
     * Polls the condition up to 100 times. Each pass advances the main looper by 50 ms of fake
     * time and sleeps 50 ms of real time so background requests can answer, giving at most about
     * five seconds. It never fails by itself; the assertions after it report a timeout. The final
     * idle runs whatever the last reply posted.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the main screen with the app's own intent and selects the navigation_notifications
     * item, which the tests expect to show AccountFragment. The idle lets the navigation finish.
     */
    private MainActivity accountTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
            MainActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navView)).setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Idles first so pending fragment transactions commit, then returns whatever the main nav host
     * currently shows.
     */
    private static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    @Test
    public void accountTabShowsTheUserOpensRowsAndLogsOut() throws InterruptedException {
        MainActivity main = accountTab();
        assertTrue(shown(main) instanceof AccountFragment);
        TextView name = main.findViewById(R.id.tv_username);
        // The username arrives from the server asynchronously, so wait before asserting it.
        waitFor(() -> user.contact.name.equals(name.getText().toString()));
        assertEquals(user.contact.name, name.getText().toString());
        // Only the started intent is checked here; the details screen itself is not launched.
        main.findViewById(R.id.thirdRow).performClick();
        assertEquals(AccountDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.btnLogout).performClick();
        // The tab's logout button opens a confirmation dialog that has its own btnLogout, which is
        // the one that actually logs out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLogout).performClick();
        // Logout must both end the server session and clear the local flag. The default of true
        // makes a missing key count as still signed in.
        waitFor(() -> !server.state().sessions.containsKey("accounttest") && !prefs.getBoolean("is_login", true));
        assertFalse(server.state().sessions.containsKey("accounttest"));
        assertFalse(prefs.getBoolean("is_login", true));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedProfileIsSavedAndShownInDetails() throws Exception {
        MainActivity main = accountTab();
        main.findViewById(R.id.thirdRow).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds the details screen from the captured intent so any extras the account tab put in
        // are carried over.
        AccountDetailActivity details = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        TextView shownName = details.findViewById(R.id.tvName);
        waitFor(() -> user.contact.name.equals(shownName.getText().toString()));
        assertEquals("Account Details", ((TextView) details.findViewById(R.id.tv_header)).getText().toString());

        details.findViewById(R.id.btn_edit_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit dialog is found by the tag it is shown with.
        EditOfficeAddressDialogFragment edit = (EditOfficeAddressDialogFragment)
            details.getSupportFragmentManager().findFragmentByTag("Edit User Information");
        assertNotNull(edit);
        Spinner township = edit.requireView().findViewById(R.id.spTownship);
        // townshipId stays null until the township list has loaded and the user's township is
        // selected, so the null check comes before the comparison.
        waitFor(() -> edit.townshipId != null && edit.townshipId == user.contact.townshipId);
        assertEquals(user.contact.phone, ((TextView) edit.requireView().findViewById(R.id.et_phone)).getText().toString());
        // The spinner's selected position, looked up in the dialog's township list, must give the
        // user's township id.
        assertEquals((int) user.contact.townshipId, (int) edit.townships.get(township.getSelectedItemPosition()).getId());
        assertTrue(township.getWidth() * 2 > details.getResources().getDisplayMetrics().widthPixels); // the dialog is wide enough to read

        ((TextView) edit.requireView().findViewById(R.id.et_name)).setText("");
        // Saving with an empty name must stop at the field error rather than reach the server.
        edit.requireView().findViewById(R.id.btnSaveOfficeAddress).performClick();
        assertEquals("Enter name", ((TextView) edit.requireView().findViewById(R.id.et_name)).getError().toString());
        ((TextView) edit.requireView().findViewById(R.id.et_name)).setText("Renamed Buyer");
        // Records the image revision so that exactly one photo upload can be proved by an increase
        // of one.
        int rev = user.imageRev;
        edit.requireView().findViewById(R.id.tvChangeProfile).performClick();
        // The change-photo click starts a picker for a result; its intent is kept so the result
        // can be delivered to it.
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        // Writes a real 4x4 PNG into the cache directory so the picked URI points at a file that
        // can be decoded and uploaded.
        File photo = new File(details.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Saves the new name and photo together; the server's contact name and image revision, and
        // the shown name, are then checked.
        edit.requireView().findViewById(R.id.btnSaveOfficeAddress).performClick();
        waitFor(() -> "Renamed Buyer".equals(shownName.getText().toString()));
        assertEquals("Renamed Buyer", user.contact.name);
        assertEquals(rev + 1, user.imageRev);
        assertEquals("Renamed Buyer", shownName.getText().toString());
    }

    @Test
    public void membershipShowsLevelAndPointsAndSideMenuShowsInfo() throws InterruptedException {
        MembershipActivity activity = Robolectric.buildActivity(MembershipActivity.class,
            MembershipActivity.Companion.getActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView name = activity.findViewById(R.id.tvUserName);
        // The name and the member icon adapter are filled from the server reply, so wait for both.
        waitFor(() -> activity.getMemberIconAdapter() != null && name.getText().length() > 0);
        assertEquals(user.contact.name, name.getText().toString());
        assertEquals(user.login, ((TextView) activity.findViewById(R.id.tvUserMemberNumber)).getText().toString());
        // Level art ordered bronze, silver, gold, platinum. getLoadattempt() is used one-based, so
        // a value of 3 selects index 2, the gold art.
        int[] art = {R.drawable.user_level_bronze, R.drawable.user_level_silver, R.drawable.user_level_gold, R.drawable.user_level_platinum};
        ImageView level = activity.findViewById(R.id.ivBgUserLevel);
        // Compares the resource the level image was created from, not the bitmap itself.
        assertEquals(art[activity.getLoadattempt() - 1], shadowOf(level.getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) activity.findViewById(R.id.tvMemberTitle)).getText().toString().startsWith("As a "));
        assertTrue(activity.getMemberIconAdapter().getItemCount() > 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
            MainActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // For a signed-in user, the side menu's layoutLab row shows MembershipInfoFragment with
        // the member info visible.
        main.findViewById(R.id.layoutLab).performClick();
        assertTrue(shown(main) instanceof MembershipInfoFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlMemberInfo).getVisibility());
        assertTrue(((ViewGroup) main.findViewById(R.id.nsMemberInfo)).getChildAt(0).isShown());

        // Clears only the local login flag. A fresh main screen then shows the member policy web
        // view for the same row, and no member info.
        prefs.edit().putBoolean("is_login", false).commit();
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class,
            MainActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        signedOut.findViewById(R.id.layoutLab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signedOut.findViewById(R.id.wvMemberPolicy).isShown());
        assertFalse(signedOut.findViewById(R.id.rlMemberInfo).isShown());
    }

    @Test
    public void expiredSessionAsksToSignInAgainAndLogsOut() throws InterruptedException {
        // A cookie whose key the server never registered, so the account requests are rejected as
        // an expired session.
        prefs.edit().putString("session_id", "session_id=gone").commit();
        MainActivity main = accountTab();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Session Expired!!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button must clear the login flag and restart the main screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !prefs.getBoolean("is_login", true));
        assertFalse(prefs.getBoolean("is_login", true));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
