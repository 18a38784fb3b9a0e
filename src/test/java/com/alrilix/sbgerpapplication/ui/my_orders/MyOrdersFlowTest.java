/*
 * Drives the order screens through Robolectric against the stub shop server. Each test first logs
 * in over the app's own API in logIn and stores the returned session cookie and login flag in the
 * app's preferences. It then builds activities from the intents the app itself uses. Helpers pump
 * the main looper while polling for asynchronous results, force a layout on RecyclerViews so their
 * rows exist, and read back the visible text, so assertions compare what the screens show with
 * values taken from the server's state. An activity started by a click is read from the shadow's
 * started-activity queue and built explicitly, so each hop is checked in order.
 */
package com.alrilix.sbgerpapplication.ui.my_orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CatalogueTests;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.LoginInfoRequest;
import com.alrilix.sbgerpapplication.data.remote.request.LoginRequest;
import com.alrilix.sbgerpapplication.ui.my_order_detail.MyOrderDetailActivity;
import com.alrilix.sbgerpapplication.ui.order_tracking.OrderTrackingActivity;
import com.alrilix.sbgerpapplication.ui.order_tracking.details.OrderTrackingDetailsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;
import stubserver.ShopState;

/**
 * My orders, order detail, buy again and order tracking, against the server replacement.
 * Each starts where the app does: the account menu's intent, the detail row, the tracking tile's intent.
 */
@RunWith(AppTestRunner.class)
public class MyOrdersFlowTest {
    /**
     * Server whose state supplies the expected values; set in logIn before every test.
     */
    private ShopServer server;
    /**
     * The logged-in user as the server records it; cartQty reads this user's cart.
     */
    private ShopState.User user;
    private Context context;

    @Before
    public void logIn() {
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
        // Only the cookie's name=value part before the first ';' is kept, e.g. "session_id=abc;
        // Path=/" becomes "session_id=abc".
        String cookie = ApiFactory.INSTANCE.getUserApi().userLogin(new LoginRequest("2.0",
                new LoginInfoRequest("shop", "09123456789", "secret123")), null).blockingGet()
                .headers().get("Set-Cookie").split(";")[0];
        // commit() writes synchronously, so the session and login flag are stored before any
        // activity reads them; the language is fixed to English because assertions compare English
        // texts such as "Completed".
        context.getSharedPreferences("pref_sbgg", 0).edit()
                .putString("session_id", cookie).putBoolean("is_login", true).putString("language", "en").commit();
        // Looked up by the same login number used above, so the cart checked later belongs to the
        // session in use.
        user = server.state().userByLogin("09123456789");
    }

    /**
     * Polls at most 100 times, idling the main looper and sleeping 50 ms between checks, about 5
     * seconds in all, so callbacks from background requests get delivered. It never fails on its
     * own; after a final idle the caller's assertion reports a timeout.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of a view tree, in order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Pre-order walk: a view's own text comes before its children's, and TextView subclasses
        // such as buttons and edit fields are included.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private MyOrdersActivity openMyOrders() {
        // The intent the account menu builds.
        return Robolectric.buildActivity(MyOrdersActivity.class,
                MyOrdersActivity.Companion.newIntentWithTitle(context, "My Orders")).setup().get();
    }

    /** The order list of the pager's current page (FragmentPagerAdapter tags its pages by position). */
    private static RecyclerView pageList(MyOrdersActivity a) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // FragmentPagerAdapter tags a page "android:switcher:<pagerId>:<position>"; requireView
        // throws if that page has no view yet.
        View page = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem()).requireView();
        // The three getChildAt(0) calls follow the page layout's nesting down to its list, so a
        // change to that layout's nesting breaks this lookup.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) ((ViewGroup) page).getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    private static List<String> orderNames(MyOrdersActivity a) {
        RecyclerView list = pageList(a);
        // Without a measure and layout the list has no size and binds no rows, leaving the child
        // count at 0; only rows that fit in 5000 px are counted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_product_name)).getText().toString());
        return names;
    }

    @Test
    public void eachTabListsItsOrders() {
        MyOrdersActivity a = openMyOrders();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("My Orders", text(a, R.id.tv_header));
        assertEquals(4, tabs.getTabCount());
        assertEquals("Purchase", tabs.getTabAt(1).getText().toString());
        waitFor(() -> orderNames(a).size() == 2);
        assertEquals(List.of("S00002", "S00001"), orderNames(a)); // newest first
        assertTrue(texts(pageList(a)).contains("Completed"));

        // Expected names for tabs 1 to 3, indexed by tab - 1; the third of them lists nothing.
        String[][] expected = {{"S00001"}, {"S00002"}, {}};
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getTabAt(tab).select();
            final int n = expected[tab - 1].length;
            // For the empty tab n is 0, so the condition never holds and waitFor spends its full 5
            // seconds, giving any late rows time to appear before the empty list is asserted.
            waitFor(() -> orderNames(a).size() == n && n > 0);
            assertEquals(tab, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
            assertEquals(List.of(expected[tab - 1]), orderNames(a));
        }
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(0); // a swipe moves the tab strip along
        assertEquals(0, tabs.getSelectedTabPosition());
        // The server's buckets agree: S00001 done, S00002 still to pay.
        assertEquals("done", server.state().orders.get(1).state);
        assertTrue(!server.state().orders.get(2).paid);
    }

    /**
     * The row is located by its position in the visible names, not assumed to be first, because
     * the list shows the newest order first.
     */
    private MyOrderDetailActivity openDetailOfFirstOrder() {
        MyOrdersActivity a = openMyOrders();
        waitFor(() -> orderNames(a).size() == 2);
        pageList(a).getChildAt(orderNames(a).indexOf("S00001")).findViewById(R.id.btn_order_detail).performClick();
        // Robolectric does not launch the started activity, so the intent is taken from the queue
        // and built by hand.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        MyOrderDetailActivity d = Robolectric.buildActivity(MyOrderDetailActivity.class, next).setup().get();
        waitFor(() -> text(d, R.id.tv_order_no).equals("S00001"));
        return d;
    }

    @Test
    public void orderDetailShowsTheWholeOrder() {
        MyOrderDetailActivity d = openDetailOfFirstOrder();
        // The server's totals for the order: the screen's final subtotal must equal entry 5 and
        // its subtotal entry 3, both formatted with the server's money().
        long[] t = server.state().totals(server.state().orders.get(1));
        assertEquals("S00001", text(d, R.id.tv_order_no));
        assertEquals("Completed", text(d, R.id.lblOrderStatus));
        ShopState.Partner inv = server.state().partners.get(server.state().orders.get(1).invoiceId);
        // An order with no invoice partner must show "---" as the customer name.
        assertEquals(inv == null ? "---" : inv.name, text(d, R.id.tv_cus_name));
        assertEquals(server.state().money(t[5]), text(d, R.id.tv_final_sub_total));
        assertEquals(server.state().money(t[3]), text(d, R.id.tv_sub_total));
        RecyclerView lines = d.findViewById(R.id.rv_my_order_list);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.rvServiceFees)).getAdapter().getItemCount());
    }

    @Test
    public void buyAgainPutsTheLineBackInTheCartAndOpensTheCartTab() {
        CatalogueTests.prefs(true); // the event bus as the app starts it, without earlier tests' screens
        MyOrderDetailActivity d = openDetailOfFirstOrder();
        RecyclerView lines = d.findViewById(R.id.rv_my_order_list);
        // Layout so that row 0 of the order lines exists and its button can be clicked.
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 3000);
        int prodId = server.state().orders.get(1).lines.get(0).prodId;
        // Read before the click so the check holds whether or not the cart already holds this
        // product.
        int before = cartQty(prodId);
        lines.getChildAt(0).findViewById(R.id.btn_buy_again).performClick();
        // The detail screen finishes after buy again; waiting for that also lets the cart request
        // reach the server.
        waitFor(d::isFinishing);
        assertEquals(before + 1, cartQty(prodId));
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.id.navigation_cart, ((BottomNavigationView) main.findViewById(R.id.navView)).getSelectedItemId());
    }

    /**
     * Sums qty over every line of this product in the user's cart, e.g. lines of 1 and 2 give 3;
     * no cart gives 0.
     */
    private int cartQty(int prodId) {
        ShopState.Order cart = server.state().findCart(user);
        return cart == null ? 0 : cart.lines.stream().filter(l -> l.prodId == prodId).mapToInt(l -> l.qty).sum();
    }

    @Test
    public void trackingRefusesAnEmptyNumberAndShowsTheSteps() {
        OrderTrackingActivity a = Robolectric.buildActivity(OrderTrackingActivity.class,
                OrderTrackingActivity.Companion.getActivityIntent(context)).setup().get();
        EditText number = a.findViewById(R.id.etOrderNo);
        // With the number empty, the click only sets the field error and starts no screen.
        a.findViewById(R.id.ivOrderTrack).performClick();
        assertEquals("Enter Order No", number.getError().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        // A number the server does not know must end in a toast naming it.
        number.setText("S09999");
        a.findViewById(R.id.ivOrderTrack).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Order S09999 not found", ShadowToast.getTextOfLatestToast());

        number.setText("S00002");
        a.findViewById(R.id.ivOrderTrack).performClick();
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it from the queue when it returns it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals("S00002", next[0].getStringExtra("orderNumber"));
        OrderTrackingDetailsActivity d = Robolectric.buildActivity(OrderTrackingDetailsActivity.class, next[0]).setup().get();
        waitFor(() -> text(d, R.id.tvOrderNo).equals("S00002"));
        assertEquals("To Pay", text(d, R.id.lblOrderStatus));
        assertEquals(server.state().money(server.state().totals(server.state().orders.get(2))[5]), text(d, R.id.tvTotal));
        // The details screen lists three status steps and one tracking entry for this order.
        assertEquals(3, ((RecyclerView) d.findViewById(R.id.rvOrderStatusBar)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.rvOrderTracking)).getAdapter().getItemCount());
    }

    @Test
    public void expiredSessionAsksAndLogsOut() {
        // A cookie the server does not know while is_login stays true, so the list's first request
        // gets a session error.
        context.getSharedPreferences("pref_sbgg", 0).edit().putString("session_id", "session_id=gone").commit();
        MyOrdersActivity a = openMyOrders();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = null;
        // Keeps the last AlertDialog still showing, skipping dialogs of other types.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown instanceof AlertDialog && shown.isShowing()) dialog = (AlertDialog) shown;
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Session Expired!!"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // getBoolean defaults to true, so a missing key counts as still logged in and only an
        // explicit false ends the wait.
        waitFor(() -> !context.getSharedPreferences("pref_sbgg", 0).getBoolean("is_login", true));
        assertTrue(!context.getSharedPreferences("pref_sbgg", 0).getBoolean("is_login", true));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
