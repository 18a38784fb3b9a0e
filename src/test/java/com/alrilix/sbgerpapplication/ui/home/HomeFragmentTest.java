/*
 * Exercises HomeFragment inside MainActivity against a stub server restarted before each test,
 * with preferences cleared and set to English. home() builds a fresh MainActivity and waits for
 * its four main lists to have items; count(), row() and tap() read those lists by view id, force a
 * layout so rows exist, and check which screen a tap started. seed() swaps a private field of
 * ShopState's seed object by reflection to change what the server answers, and tests put the old
 * value back in finally. login() calls the login API directly and stores the cookie, after which
 * home() must be called again for the signed-in state to show.
 */
package com.alrilix.sbgerpapplication.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.ProductListAdapter2;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.LoginInfoRequest;
import com.alrilix.sbgerpapplication.data.remote.request.LoginRequest;
import com.alrilix.sbgerpapplication.event.ProductDataEvent;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.brand.BrandListActivity;
import com.alrilix.sbgerpapplication.ui.membership.MembershipActivity;
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity;
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity;
import com.alrilix.sbgerpapplication.ui.quick_order.QuickOrderActivity;
import com.alrilix.sbgerpapplication.ui.search.SearchProductActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ShopServer;
import stubserver.ShopState;

/** The home screen, as MainActivity shows it first, against the server replacement. */
@RunWith(AppTestRunner.class)
public class HomeFragmentTest {
    /**
     * Started anew in setUp for each test.
     */
    private ShopServer server;
    private SharedPreferences prefs;
    /**
     * Replaced by every home() call, so list(), row() and tap() act on the most recent activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestServer.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref_sbgg", 0);
        // Clearing drops any session left by an earlier test; English keeps the text assertions
        // stable.
        prefs.edit().clear().putString("language", "en").commit();
    }

    /**
     * Up to 100 rounds of idle then 50 ms sleep, about 5 s; the last idle runs callbacks posted
     * during the final sleep before the check.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Opens the app's main screen and waits until every home section has answered. */
    private View home() throws InterruptedException {
        // A new activity each call is how tests see changed server settings or a new login.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = main.findViewById(R.id.nav_host_fragment_activity_main);
        // The new, catalogue, popular and all-product lists each need at least one item before the
        // home counts as loaded.
        waitFor(() -> count(R.id.rvNewProductLists) > 0 && count(R.id.rvCatalogues) > 0
            && count(R.id.rvPopularProductLists) > 0 && count(R.id.rvAllProduct) > 0);
        return v;
    }

    private HomeFragment fragment() {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    private int count(int id) {
        RecyclerView rv = list(id);
        // A missing list or adapter counts as 0, so waits can poll before the fragment has built
        // its views.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private View row(int listId, int position) {
        RecyclerView rv = list(listId);
        // Robolectric does not lay the list out by itself, so it is measured 2000 px wide and at
        // most 800 px high and then laid out to create view holders; a row outside that area
        // leaves findViewHolderForAdapterPosition returning null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 2000, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view and returns the screen it started, checking the view-all extras when given. */
    private Intent tap(View view, Class<?> screen, String... extras) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Only exactly three extras trigger the check, read as title, subtitle and searchKey in
        // that order; any other count checks the target screen alone.
        if (extras.length == 3) {
            assertEquals(extras[0], next.getStringExtra("Title"));
            assertEquals(extras[1], next.getStringExtra("SubTitle"));
            assertEquals(extras[2], next.getStringExtra("searchKey"));
        }
        return next;
    }

    /**
     * Replaces one named field of ShopState's private seed object and returns the old value for
     * restoring; passing null reads the current value but also clears it until it is set again.
     */
    private Object seed(String field, Object value) throws Exception {
        Field f = ShopState.class.getDeclaredField("seed");
        f.setAccessible(true);
        Object seed = f.get(server.state());
        Field g = seed.getClass().getDeclaredField(field);
        g.setAccessible(true);
        Object old = g.get(seed);
        g.set(seed, value);
        return old;
    }

    private void login() {
        String cookie = ApiFactory.INSTANCE.getUserApi().userLogin(new LoginRequest("2.0",
            new LoginInfoRequest("shop", "09123456789", "secret123")), null).blockingGet()
            .headers().get("Set-Cookie").split(";")[0];
        // Only the session is written; the language is already set by setUp.
        prefs.edit().putString("session_id", cookie).putBoolean("is_login", true).commit();
    }

    private AlertDialog alert() {
        // getShownDialogs keeps dismissed dialogs as well, so only an AlertDialog that is still
        // showing is returned, else null.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        return null;
    }

    @Test
    public void updateDialogOnlyWhenTheServerForcesANewerVersion() throws Exception {
        home();
        assertNull(alert()); // the seed's 1.0.0 is the installed version and not forced
        JsonObject newer = new JsonObject();
        newer.addProperty("version", "1.2.0");
        newer.addProperty("force_update", true);
        // A forced 1.2.0, above the installed version, must raise the update dialog on the next
        // home load.
        Object old = seed("appInfo", newer);
        try {
            home();
            waitFor(() -> alert() != null);
            assertEquals("Please must be update the latest version..",
                ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        } finally {
            // Restored whether or not the assertions pass.
            seed("appInfo", old);
        }
    }

    @Test
    public void memberTileFollowsTheWebsiteSetting() throws Exception {
        login();
        home();
        // Waits until the fragment has taken the membership setting from the website data.
        waitFor(() -> fragment().isEnableMemberIcon());
        // Row 2 of the top info list is the member tile.
        tap(row(R.id.rvOurTopInfoLists, 2), MembershipActivity.class);
        // seed(..., null) hands back the current object while clearing it; the deep copies give
        // one untouched version to restore and one to switch membership off.
        JsonObject website = ((JsonObject) seed("website", null)).deepCopy();
        JsonObject off = website.deepCopy();
        off.addProperty("is_use_membership", false);
        seed("website", off);
        try {
            home();
            row(R.id.rvOurTopInfoLists, 2).performClick();
            // With membership off the tile starts no screen.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            seed("website", website);
        }
    }

    @Test
    public void cataloguesOpenTheirListAndSeeMoreOpensTheCategoryTab() throws Exception {
        home();
        assertEquals(3, count(R.id.rvCatalogues)); // the seed's catalogues
        String name = ((TextView) row(R.id.rvCatalogues, 0).findViewById(R.id.tvCatalogues)).getText().toString();
        // A catalogue row passes its own name as the search key.
        tap(row(R.id.rvCatalogues, 0), ViewAllProductActivity.class, "Catalogues", "Catalogues", name);
        main.findViewById(R.id.tvSeemoreCatalog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // See more switches the bottom navigation to the category tab instead of starting an
        // activity.
        assertEquals(R.id.navigation_category, ((BottomNavigationView) main.findViewById(R.id.navView)).getSelectedItemId());
    }

    @Test
    public void flashSaleCountsDownThenShowsClosed() throws Exception {
        home();
        // The flash sale list holds every product with a positive discount, counted from server
        // state.
        long onSale = server.state().products.values().stream().filter(p -> p.discountPercent > 0).count();
        waitFor(() -> count(R.id.rvFlashSaleLists) == onSale);
        TextView countdown = main.findViewById(R.id.countdown_text);
        waitFor(() -> countdown.getText().toString().startsWith(" Ending in "));
        // An end time in the past makes the next home show Closed! in place of the countdown.
        Object end = seed("flashSaleEnd", "2020-01-01 00:00:00");
        try {
            home();
            TextView closed = main.findViewById(R.id.countdown_text);
            waitFor(() -> "Closed!".equals(closed.getText().toString()));
        } finally {
            seed("flashSaleEnd", end);
        }
    }

    @Test
    public void productListsFillAndNewProductsPageOnScroll() throws Exception {
        home();
        int all = server.state().products.size();
        long collection = server.state().products.values().stream().filter(p -> p.collections.contains(1)).count();
        // Popular holds every product, the all-product list holds the members of collection 1, and
        // new products start with a page of 10.
        assertEquals(all, count(R.id.rvPopularProductLists));
        assertEquals(collection, count(R.id.rvAllProduct));
        assertEquals(10, count(R.id.rvNewProductLists));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnShopAllProduct).getVisibility());
        // row() forces a layout so the following scroll has children to move.
        row(R.id.rvNewProductLists, 0);
        // Scrolling far past the end requests the next page, after which the list must hold the
        // whole catalogue.
        list(R.id.rvNewProductLists).scrollBy(100000, 0);
        waitFor(() -> count(R.id.rvNewProductLists) == all);
        row(R.id.rvNewProductLists, 0);
        list(R.id.rvNewProductLists).scrollBy(100000, 0); // at the end of the last page
        // Gives a further page request time to act before checking that the list stayed visible
        // with no extra rows.
        ContentWait.until(() -> list(R.id.rvNewProductLists).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, list(R.id.rvNewProductLists).getVisibility());
        assertEquals(all, count(R.id.rvNewProductLists));
    }

    @Test
    public void tilesAndLinksOpenTheirScreens() throws Exception {
        home();
        // Each tap pops the intent it started, so taps can follow one another on the same
        // activity.
        tap(main.findViewById(R.id.tvSearch), SearchProductActivity.class);
        tap(main.findViewById(R.id.ivOurProduct), ViewAllProductActivity.class, "All Products", "Our Products", "");
        assertEquals("Brands", tap(main.findViewById(R.id.ivOurBranch), BrandListActivity.class).getStringExtra("Title"));
        tap(main.findViewById(R.id.ivBestSeller), ViewAllProductActivity.class, "Product", "Popular", "popular");
        tap(main.findViewById(R.id.tvSeemoreFlashsale), ViewAllProductActivity.class, "Product", "Flash Sale", "discount");
        tap(main.findViewById(R.id.tvSeemorePopular), ViewAllProductActivity.class, "Popular", "Popular", "popular");
        tap(main.findViewById(R.id.btnShopAllProduct), ViewAllProductActivity.class, "All Products", "All Products", "");
        tap(main.findViewById(R.id.tvSeemoreNewProduct), ViewAllProductActivity.class, "New Products", "New Products", "new-products");
        tap(row(R.id.rvOurTopInfoLists, 0), AuthenticateActivity.class); // quick order needs a login
        tap(row(R.id.rvOurTopInfoLists, 3), ViewAllProductActivity.class, "Product", "Discount", "discount");
        // home() is called again after login so the quick order tile sees the session.
        login();
        home();
        tap(row(R.id.rvOurTopInfoLists, 0), QuickOrderActivity.class);
    }

    @Test
    public void productTapOpensItsDetail() throws Exception {
        home();
        // Clears any earlier sticky event so the one checked below can only come from this tap.
        EventBus.getDefault().removeStickyEvent(ProductDataEvent.class);
        ProductListAdapter2 popular = (ProductListAdapter2) list(R.id.rvPopularProductLists).getAdapter();
        // The adapter's first item backs row 0, which is tapped next.
        int id = ((com.alrilix.sbgerpapplication.data.vo.ProductDataVO) popular.items.get(0)).getProductId();
        tap(row(R.id.rvPopularProductLists, 0), ProductDetailActivity.class);
        assertEquals(Integer.valueOf(id), EventBus.getDefault().getStickyEvent(ProductDataEvent.class).getProductId());
    }

    @Test
    public void heartAsksForLoginThenAddsToTheWishlist() throws Exception {
        home();
        // Signed out, the heart opens the login screen instead of changing the wishlist.
        tap(row(R.id.rvPopularProductLists, 0).findViewById(R.id.ivFavorite), AuthenticateActivity.class);
        login();
        home();
        ProductListAdapter2 popular = (ProductListAdapter2) list(R.id.rvPopularProductLists).getAdapter();
        int id = ((com.alrilix.sbgerpapplication.data.vo.ProductDataVO) popular.items.get(0)).getProductId();
        ShopState.User user = server.state().userByLogin("09123456789");
        // Removing the wish first means the tap has to add it rather than remove it.
        user.wishes.removeIf(w -> w.tmplId == id);
        row(R.id.rvPopularProductLists, 0).findViewById(R.id.ivFavorite).performClick();
        waitFor(() -> user.wishes.stream().anyMatch(w -> w.tmplId == id));
        // the refreshed ids reach the rebuilt lists, whose hearts are drawn from them
        waitFor(() -> list(R.id.rvPopularProductLists).getAdapter() != popular
            && ((ProductListAdapter2) list(R.id.rvPopularProductLists).getAdapter()).productIds.contains(id));
        // The refreshed wishlist ids are also written to preferences.
        assertNotNull(prefs.getString("wishlist_id_lists", null));
    }

    @Test
    public void expiredSessionOpensTheSessionDialogWhoseOkLogsOut() throws Exception {
        // A session id the server does not know makes the next authenticated request come back as
        // expired.
        prefs.edit().putString("session_id", "session_id=stale").putBoolean("is_login", true).commit();
        home();
        row(R.id.rvPopularProductLists, 0).findViewById(R.id.ivFavorite).performClick();
        waitFor(() -> alert() != null);
        assertEquals("Session Expired!!", ((TextView) alert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true means this passes only if is_login was written as false.
        assertEquals(false, prefs.getBoolean("is_login", true));
        // Logging out starts MainActivity again.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
