/*
 * Tests the wishlist screen in two cases: deleting its only item after confirming, and opening it
 * with a stored session that the server treats as expired. The stub server's shop state is edited
 * directly before the screen opens, and afterwards it is read back to confirm the deletion. The
 * helper dialog() finds whichever AlertDialog is on screen, and the tests use it both for the
 * delete confirmation and for the session prompt.
 */
package com.alrilix.sbgerpapplication.ui.wishlist;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.row;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CatalogueTests;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistRPCDataRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ShopState;

/** The wishlist as the toolbar heart opens it, and an expired session there. */
@RunWith(AppTestRunner.class)
public class WishlistActivityTest {

    /**
     * Builds the activity through its titled intent, with the title "Wishlists", and takes it
     * through setup.
     */
    private WishlistActivity open() {
        return Robolectric.buildActivity(WishlistActivity.class,
            WishlistActivity.Companion.getTitledIntent(RuntimeEnvironment.getApplication(), "Wishlists")).setup().get();
    }

    /**
     * Returns the first AlertDialog that is still showing among all dialogs shown so far, or null
     * if none is showing; dialogs already closed are skipped.
     */
    private static AlertDialog dialog() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        return null;
    }

    @Test
    public void deletingTheLastItemAfterConfirmShowsTheEmptyState() throws Exception {
        SharedPreferences prefs = CatalogueTests.prefs(true);
        // User 2 in the stub server's state is the user whose wishes the rest of the test changes
        // and checks.
        ShopState.User user = TestServer.start().state().users.get(2);
        // Every wish except template 7 is dropped, so the list holds at most that one item.
        user.wishes.removeIf(w -> w.tmplId != 7);
        // If template 7 was not among the wishes, it is added through the app's own product API
        // with the stored session, and blockingGet waits for the reply before the screen opens.
        if (user.wishes.isEmpty()) {
            ApiFactory.INSTANCE.getProductApi().addProductToWishlist(new AddWishlistRPCDataRequest("2.0",
                new AddWishlistDataRequest(7)), prefs.getString("session_id", null)).blockingGet();
        }
        WishlistActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_order_list);
        // The screen must show exactly that one row before the delete is tapped.
        waitFor(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.ivDelete).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // tvWishlist becoming visible marks the empty state once the last row is gone.
        waitFor(() -> activity.findViewById(R.id.tvWishlist).getVisibility() == View.VISIBLE);
        // The deletion must also reach the server: user 2 is left with no wishes.
        assertEquals(0, user.wishes.size());
    }

    @Test
    public void anExpiredSessionAsksToSignInAgain() throws Exception {
        SharedPreferences prefs = CatalogueTests.prefs(false);
        // commit writes the preferences at once, so the activity built next already reads the
        // expired session and the logged-in flag.
        prefs.edit().putString("session_id", "session_id=expired").putBoolean("is_login", true).commit();
        WishlistActivity activity = open();
        // The dialog is looked up again on each check because it appears only after the screen's
        // request returns.
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertEquals("Session Expired!!", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The default of true means this wait ends only when is_login is stored as false, not when
        // the key is simply removed.
        waitFor(() -> !prefs.getBoolean("is_login", true));
        // After confirming, the next activity the wishlist starts is MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
