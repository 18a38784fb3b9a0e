/*
 * Adds an office address through OfficeAddressActivity's dialog against a freshly started stub
 * server, and checks that exactly one new invoice-type partner was stored and listed. login() gets
 * a session cookie by calling the login API directly and writes it into the app's preferences, so
 * screens open as signed in; invoices() collects the user's active invoice partners from server
 * state. The test reuses AddressBookTest's navigation helpers, then reads the dialog's states,
 * cities and townships lists directly to know when each spinner can be picked.
 */
package com.alrilix.sbgerpapplication.ui.address_book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import app.address.OfficeAddressDialogFragment;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.LoginInfoRequest;
import com.alrilix.sbgerpapplication.data.remote.request.LoginRequest;
import com.alrilix.sbgerpapplication.ui.address_book.office_address.OfficeAddressActivity;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubserver.ShopServer;
import stubserver.ShopState;

@RunWith(AppTestRunner.class)
public class OfficeAddressActivityTest {

    static ShopState.User login(ShopServer server) {
        // The call blocks until the server answers; only the name=value part before the first
        // semicolon of Set-Cookie is kept and stored as session_id.
        String cookie = ApiFactory.INSTANCE.getUserApi().userLogin(new LoginRequest("2.0",
                new LoginInfoRequest("shop", "09123456789", "secret123")), null).blockingGet()
                .headers().get("Set-Cookie").split(";")[0];
        // commit() writes synchronously, so the activities built next read the signed-in state.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_sbgg", Context.MODE_PRIVATE).edit()
                .putString("session_id", cookie).putBoolean("is_login", true).putString("language", "en").commit();
        return server.state().userByLogin("09123456789");
    }

    /**
     * Filters by active flag, owner and type invoice, so archived or delivery partners are not
     * counted; the list follows the partners map's iteration order, which the final assertion
     * indexes into.
     */
    static java.util.List<ShopState.Partner> invoices(ShopServer server, ShopState.User user) {
        java.util.List<ShopState.Partner> out = new java.util.ArrayList<>();
        for (ShopState.Partner p : server.state().partners.values())
            if (p.active && p.ownerUid == user.id && p.type.equals("invoice")) out.add(p);
        return out;
    }

    /**
     * Polls up to 100 times with a 50 ms sleep and a main-looper idle in each round, about 5 s,
     * then asserts once more so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void addOfficeAddressThroughTheDialog() throws Exception {
        ShopServer server = TestServer.start();
        ShopState.User user = login(server);
        // Baseline count, so the result is checked relative to whatever the server was seeded
        // with.
        int before = invoices(server, user).size();
        AddressBookActivity book = AddressBookTest.addressBook();
        book.findViewById(R.id.seemore_office).performClick();
        OfficeAddressActivity activity = AddressBookTest.next(book, OfficeAddressActivity.class);
        waitFor(() -> !activity.getAddress_list().isEmpty());

        activity.findViewById(R.id.add_office_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OfficeAddressDialogFragment dialog = (OfficeAddressDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("add office address");
        // A size above one means more than the placeholder has arrived, which pick() needs in
        // order to select position 1.
        waitFor(() -> dialog.states.size() > 1);
        AddressBookTest.pick(dialog.getView().findViewById(R.id.spRegion));
        waitFor(() -> dialog.cities.size() > 1);
        AddressBookTest.pick(dialog.getView().findViewById(R.id.spCity));
        waitFor(() -> dialog.townships.size() > 1);
        AddressBookTest.pick(dialog.getView().findViewById(R.id.spTownship));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.getView().findViewById(R.id.et_str_name)).setText("12 Office Road");
        ((EditText) dialog.getView().findViewById(R.id.et_zip)).setText("11181");
        dialog.getView().findViewById(R.id.btnSaveOfficeAddress).performClick();

        waitFor(() -> invoices(server, user).size() == before + 1);
        // With before invoices the list holds before + 1 rows; after one add it holds before + 2,
        // e.g. 2 seeded invoices give 4 rows.
        waitFor(() -> activity.getAddress_list().size() == before + 2); // contact + invoices
        // get(before) relies on the new partner coming after the earlier ones in the partners
        // map's order.
        assertEquals("12 Office Road", invoices(server, user).get(before).street);
    }
}
