/*
 * Drives the address book screens under Robolectric against the in-process ShopState, reached
 * through CartFlow.state(). addressBook() walks from MainActivity's account tab into
 * AddressBookActivity, next() builds whichever activity a screen just started, and fillAndSave()
 * works an add-address dialog's three cascading spinners before saving. Each test seeds or reads
 * ShopState, acts on the UI, then polls with waitFor until the stored record (partner or cart
 * shippingId) and the on-screen list agree. partner() finds the record a save created by owner and
 * street, so assertions check stored data as well as view text. OfficeAddressActivityTest reuses
 * addressBook(), next() and pick().
 */
package com.alrilix.sbgerpapplication.ui.address_book;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.row;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CartFlow;
import com.alrilix.sbgerpapplication.CatalogueTests;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.ui.add_and_edit_office_and_shipping_address.AddAndEditOfficeAndShipAddressActivity;
import com.alrilix.sbgerpapplication.ui.address_book.shipping_address.ShippingAddressActivity;
import com.alrilix.sbgerpapplication.ui.checkout.CheckOutActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import stubserver.ShopState;

/** The address book from the account tab, the shipping list, and checkout's address choice. */
@RunWith(AppTestRunner.class)
public class AddressBookTest {

    /** The account tab's "Address Book" row, reached through the bottom navigation (the user must be signed in). */
    static AddressBookActivity addressBook() {
        // Signed-in preferences must already be set, as the tests do with
        // CatalogueTests.prefs(true) or CartFlow.signIn(), before MainActivity is built here.
        MainActivity main = ContentWait.main();
        ((BottomNavigationView) main.findViewById(R.id.navView)).setSelectedItemId(R.id.navigation_notifications);
        // Idling lets the navigation transaction commit, so findFragmentById returns the new
        // fragment with its view already created.
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
            .requireView().findViewById(R.id.forthRow).performClick();
        // The click only records an intent and Robolectric does not launch it, so the activity is
        // built from that intent and taken through setup (create, start, resume).
        return Robolectric.buildActivity(AddressBookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the following
     * started activity, or null if there is none.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent fails here with a NullPointerException rather than an assertion, so the
        // click that starts the screen must come first.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the first real row, then lets the second selection callback (Robolectric fires setSelection's at once and again after layout) and its reply land. */
    public static void pick(Spinner spinner) throws InterruptedException {
        // Position 0 is skipped as the placeholder row, which is why callers wait for more than
        // one adapter item before calling.
        spinner.setSelection(1);
        // Five rounds give 250 ms of looper time and 200 ms of real sleep, leaving room for the
        // reply that fills the next spinner to arrive from the server thread.
        for (int i = 0; i < 5; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(40); }
    }

    /** Fills an add-address dialog: first state, city and township of the cascade, then saves. */
    static void fillAndSave(FragmentActivity activity, String tag, String street) throws InterruptedException {
        // Idle first so the dialog's show() transaction is committed and findFragmentByTag can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        View form = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
        // Order matters: each spinner gets rows only after the one before it has a selection, so
        // region, city and township are picked in that sequence.
        for (int id : new int[] {R.id.spRegion, R.id.spCity, R.id.spTownship}) {
            Spinner spinner = form.findViewById(id);
            waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
            pick(spinner);
        }
        ((EditText) form.findViewById(R.id.et_name)).setText("Branch");
        ((EditText) form.findViewById(R.id.et_phone)).setText("09440000000");
        ((EditText) form.findViewById(R.id.et_str_name)).setText(street);
        // Saving is asynchronous, so callers poll the list or ShopState afterwards.
        form.findViewById(R.id.btnSaveOfficeAddress).performClick();
    }

    /**
     * Returns the first partner owned by user with exactly that street, or null when there is
     * none; callers dereference the result directly.
     */
    static ShopState.Partner partner(ShopState.User user, String street) {
        // Iterates the live ShopState map, so it sees partners the save request has just created.
        for (ShopState.Partner p : CartFlow.state().partners.values())
            if (p.ownerUid == user.id && p.street.equals(street)) return p;
        return null;
    }

    @Test
    public void addressBookShowsTheCartsAddressesAndTheUser() throws Exception {
        CatalogueTests.prefs(true);
        ShopState.User user = CartFlow.state().userByLogin("09123456789");
        // Pointing the cart at partner 50 selects the shipping record whose street the wait below
        // looks for.
        CartFlow.state().cart(user).shippingId = 50;
        AddressBookActivity book = addressBook();
        TextView shipping = book.findViewById(R.id.tv_shipping_address);
        waitFor(() -> shipping.getText().toString().contains("Plot 7, Hlaing Tharyar Industrial Zone"));
        // Read without its own wait, relying on the shipping wait having given the screen's load
        // time to fill the office line too.
        assertTrue(((TextView) book.findViewById(R.id.tv_office_address)).getText().toString().contains(user.contact.street));
        TextView name = book.findViewById(R.id.tv_name);
        // Name and email are compared against the user's contact record in ShopState, not against
        // literals.
        waitFor(() -> name.getText().toString().equals(user.contact.name));
        assertEquals(user.contact.email, ((TextView) book.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void shippingAddressIsAddedThenDeletedAfterConfirm() throws Exception {
        CatalogueTests.prefs(true);
        ShopState.User user = CartFlow.state().userByLogin("09123456789");
        AddressBookActivity book = addressBook();
        book.findViewById(R.id.seemore_shipping).performClick();
        ShippingAddressActivity list = next(book, ShippingAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_shipping_address);
        // More than one row means the list has loaded; the count is kept so the add and delete
        // steps are checked relative to it.
        waitFor(() -> count(rows) > 1);
        int before = count(rows);

        list.findViewById(R.id.add_office_address).performClick();
        // The tag must match the one the list shows its dialog under, or fillAndSave's lookup
        // returns null.
        fillAndSave(list, "add shipping address", "3 Harbour Lane");
        waitFor(() -> count(rows) == before + 1);
        ShopState.Partner added = partner(user, "3 Harbour Lane");
        // A shipping address is stored with partner type delivery.
        assertEquals("delivery", added.type);

        // After the add there are before + 1 rows with the contact at index before, so index
        // before - 1 is the row just above it, which the test expects to be the new address; e.g.
        // 3 rows before give a 4-row list whose index 2 is selected.
        row(rows, before - 1).findViewById(R.id.rb_shipping_address).performClick(); // contacts sort last
        list.findViewById(R.id.delete_office_address).performClick();
        // The confirmation is the dialog Robolectric recorded last.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is seen as the partner's active flag clearing in ShopState, after which the
        // list drops back to the starting count.
        waitFor(() -> !added.active);
        waitFor(() -> count(rows) == before);
    }

    @Test
    public void checkoutTakesTheShippingAddressChosenOnItsTab() throws Exception {
        ShopState.Order cart = CartFlow.signIn();
        ShopState.User user = CartFlow.state().users.get(cart.userId);
        CartFlow.add(7, 1);
        // The controller is kept, not just the activity, so checkout can be paused, stopped and
        // later restarted as if the user came back from the address chooser.
        ActivityController<CheckOutActivity> checkoutController = Robolectric.buildActivity(CheckOutActivity.class,
            CheckOutActivity.Companion.getIntent(RuntimeEnvironment.getApplication())).setup();
        CheckOutActivity checkout = checkoutController.get();
        TextView shipName = checkout.findViewById(R.id.tvShipUserName);
        // Before any choice, the shipping name is the user's own contact name.
        waitFor(() -> shipName.getText().toString().equals(user.contact.name));
        checkout.findViewById(R.id.tvShippingEdit).performClick();
        // Checkout goes to the stopped state before the chooser is built, matching the real
        // lifecycle, so the restart below exercises checkout's return path.
        checkoutController.pause().stop();
        AddAndEditOfficeAndShipAddressActivity choice = next(checkout, AddAndEditOfficeAndShipAddressActivity.class);

        ((TabLayout) choice.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 holds the shipping list; idling lets the tab switch attach its page.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = choice.findViewById(R.id.rvShippingAddress);
        // Exactly one row before adding, so after the save the list has two rows and index 1 is
        // clicked below.
        waitFor(() -> count(rows) == 1);
        choice.findViewById(R.id.rlAddShippingAddress).performClick();
        fillAndSave(choice, "add shipping address", "8 River Road");
        waitFor(() -> count(rows) == 2);
        ShopState.Partner added = partner(user, "8 River Road");

        row(rows, 1).performClick();
        choice.findViewById(R.id.btnSelect).performClick();
        // Select writes the chosen partner into the cart; the wait compares it with the id
        // partner() found.
        waitFor(() -> cart.shippingId == added.id);
        assertEquals("Delivery address changed", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // Back finishes the chooser; checkout is then restarted and resumed through its controller
        // so it shows the shipping block again.
        choice.onBackPressed();
        assertTrue(choice.isFinishing());
        checkoutController.restart().resume();
        waitFor(() -> shipName.getText().toString().equals("Branch"));
        // The contact name differs from Branch, so the shown name proves checkout now uses the new
        // partner rather than the contact.
        assertFalse(user.contact.name.equals("Branch"));
    }
}
