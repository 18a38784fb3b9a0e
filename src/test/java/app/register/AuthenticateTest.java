/*
 * Robolectric tests of the sign-in screens, each opened from the intent the app builds. They cover
 * a failed and a successful login and what the main screen shows afterwards, registration through
 * the cascading address spinners, a password reset request and a password change. The stub server
 * is started once for the class in startServer; results are checked against its users, sessions
 * and reset requests. waitFor polls the condition while advancing the main looper, so asynchronous
 * replies can land.
 */
package app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.cart.CartFragment;

import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.ui.address_book.AddressBookTest;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.authenticate.reset_password.ResetPasswordActivity;
import com.alrilix.sbgerpapplication.ui.change_password.ChangePasswordActivity;
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import prefs.PrefHelper;
import stubserver.ShopServer;

/** Sign-in screens from the intent the app builds: login, register, reset and change password. */
@RunWith(AppTestRunner.class)
public class AuthenticateTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    /**
     * Same polling as in AccountTest: up to 100 passes of 50 ms fake looper time plus 50 ms real
     * sleep, then a final idle. It never fails by itself.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a fresh login screen, types the credentials and submits. Toasts are reset first so a
     * toast left by an earlier step is not mistaken for this reply. It waits until the screen
     * finishes (success) or any toast appears (failure), and returns the screen so the caller can
     * tell which happened.
     */
    private static AuthenticateActivity login(String login, String password) throws InterruptedException {
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class,
            AuthenticateActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.etLogin)).setText(login);
        ((TextView) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void wrongPasswordShowsServerMessageThenLoginOpensMainSignedIn() throws InterruptedException {
        AuthenticateActivity activity = login("09123456789", "wrong-pass");
        // A failed login shows the server's message and keeps the screen open.
        assertEquals("Access Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        activity = login("09123456789", "secret123");
        assertTrue(activity.isFinishing());
        PrefHelper prefs = PrefHelper.getInstance(activity);
        assertTrue(prefs.getLogin());
        String sid = prefs.getString("session_id");
        // The stored value is "session_id=" followed by the key. That prefix is 11 characters, so
        // "session_id=abc" gives "abc", which must be a live server session. sid is the assertion
        // message to show the bad value.
        assertTrue(sid, sid.startsWith("session_id=") && server.state().sessions.containsKey(sid.substring(11)));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the main screen replaces the login screen instead of stacking on it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String name = server.state().userByLogin("09123456789").contact.name;
        TextView userName = main.findViewById(R.id.tvUserName);
        waitFor(() -> name.equals(userName.getText().toString()));
        assertEquals(name, userName.getText().toString());
        // Signed in: the login entry is hidden and the logout row shown.
        assertEquals(View.GONE, main.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutLogout).getVisibility());
        assertTrue(main.findViewById(R.id.ivFavorite).isShown() && main.findViewById(R.id.ivCart).isShown());
        main.findViewById(R.id.ivFavorite).performClick();
        assertEquals(WishlistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The cart icon must switch to the cart tab, both the fragment shown and the selected
        // navigation item.
        main.findViewById(R.id.ivCart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main) instanceof CartFragment);
        assertEquals(R.id.navigation_cart, ((BottomNavigationView) main.findViewById(R.id.navView)).getSelectedItemId());
    }

    @Test
    public void registerWithCascadingSpinnersCreatesUser() throws InterruptedException {
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class,
            AuthenticateActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The create-account link moves the pager to page 1, the register form.
        activity.findViewById(R.id.tvCreateAccount).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        Spinner state = activity.findViewById(R.id.sp_region), city = activity.findViewById(R.id.sp_district),
            township = activity.findViewById(R.id.sp_township);
        // Each spinner fills only after the one before it has a pick. More than one entry is taken
        // as loaded.
        waitFor(() -> state.getAdapter() != null);
        AddressBookTest.pick(state);
        waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() > 1);
        AddressBookTest.pick(city);
        waitFor(() -> township.getAdapter() != null && township.getAdapter().getCount() > 1);
        AddressBookTest.pick(township);
        // The register form reuses the login page's etPassword id, so the password fields are
        // looked up inside the form to reach its own fields.
        android.view.View form = (android.view.View) activity.findViewById(R.id.btn_register).getParent();
        ((TextView) activity.findViewById(R.id.tv_name)).setText("New Buyer");
        ((TextView) activity.findViewById(R.id.etPhone)).setText("09777000111");
        ((TextView) activity.findViewById(R.id.tv_address)).setText("12 Main Road");
        ((TextView) form.findViewById(R.id.etPassword)).setText("buyer1234");
        ((TextView) form.findViewById(R.id.etConfirmPassword)).setText("buyer12");
        activity.findViewById(R.id.btn_register).performClick();
        // Mismatched passwords must be caught on the screen with a toast.
        assertEquals("Password does not match!", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.etConfirmPassword)).setText("buyer1234");
        activity.findViewById(R.id.btn_register).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The server must hold the new user with the password that was entered.
        assertNotNull(server.state().userByLogin("09777000111"));
        assertEquals("buyer1234", server.state().userByLogin("09777000111").password);
        // Confirming the success dialog returns to the sign-in screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resetPasswordFromLoginPage() throws InterruptedException {
        AuthenticateActivity auth = Robolectric.buildActivity(AuthenticateActivity.class,
            AuthenticateActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        auth.findViewById(R.id.tvForgotPassword).performClick();
        Intent intent = shadowOf(auth).getNextStartedActivity();
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_reset).performClick();
        // Reset with an empty email stops at the field error.
        assertEquals("Enter email address", activity.getEmailInput().getError().toString());
        activity.getEmailInput().setText("susu@example.com");
        activity.findViewById(R.id.btn_reset).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Here the user is found by email through userByLogin, and the recorded request holds that
        // user's login.
        assertTrue(server.state().resetRequests.contains(server.state().userByLogin("susu@example.com").login));
    }

    @Test
    public void changedPasswordWorksAtNextLogin() throws InterruptedException {
        // Signs in first so the change-password request has a session.
        login("susu@example.com", "password1");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)).setup().get();
        // Clears the toasts left by the login above, so only the change's own toast is checked.
        ShadowToast.reset();
        activity.getOldPasswordInput().setText("password1");
        activity.getNewPasswordInput().setText("password2");
        activity.getConfirmPasswordInput().setText("password2");
        activity.findViewById(R.id.btn_reset).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        // The new password must be accepted at the next login.
        assertTrue(login("susu@example.com", "password2").isFinishing());
    }
}
