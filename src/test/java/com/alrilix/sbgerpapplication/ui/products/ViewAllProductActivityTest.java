/*
 * Drives the product list built from AppNavigator's intent against the stub shop. open waits for
 * four category rows plus either the expected number of product rows or the visible empty text.
 * Paging is triggered by scrolling the NestedScrollView to its end and then invoking
 * ViewTreeObserver's hidden dispatchOnScrollChanged by reflection, which runs the scroll listeners
 * a drawn frame would run. Expected names are computed from the server's ShopState, so filtering
 * and ordering are checked row by row.
 */
package com.alrilix.sbgerpapplication.ui.products;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.row;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewTreeObserver;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import android.view.View;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.nav.AppNavigator;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CatalogueTests;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.event.ProductDataEvent;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity;
import com.google.android.material.navigation.NavigationView;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubserver.ShopState;

/** The product list as the home screen opens it: pages, sort drawer, heart, tap to detail. */
@RunWith(AppTestRunner.class)
public class ViewAllProductActivityTest {

    /** Opens the list with the extras the app's own intent helper sets, and waits for its first page. */
    private ViewAllProductActivity open(String title, String subTitle, String key, int rows) throws Exception {
        Intent intent = AppNavigator.createViewAllProductIntent(RuntimeEnvironment.getApplication(), title, subTitle, key);
        ViewAllProductActivity activity = Robolectric.buildActivity(ViewAllProductActivity.class, intent).setup().get();
        // With rows 0, success means the empty text is visible rather than a row count.
        waitFor(() -> count(activity.findViewById(R.id.rvCategory)) == 4 && (rows > 0
            ? count(activity.findViewById(R.id.rvProductLists)) == rows
            : activity.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE));
        return activity;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvProductName)).getText().toString();
    }

    /** Scrolls the screen to its end and reports it as a drawn frame does, which asks for the next page. */
    private static void scrollToEnd(ViewAllProductActivity activity) throws Exception {
        NestedScrollView scroll = activity.findViewById(R.id.mNestedScrollView);
        // Scrolls to the bottom of the scroll view's content child, its last reachable position.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        // What a drawn frame does after a scroll (the hidden ViewTreeObserver.dispatchOnScrollChanged).
        Method frame = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        // The method is hidden from the public API, so it is made accessible before the call.
        frame.setAccessible(true);
        frame.invoke(scroll.getViewTreeObserver());
    }

    /** Opens a list, pages past its first 10 rows and checks every row against the names expected, in order. */
    private void listsPastTheFirstPage(String subTitle, String key, List<String> expected) throws Exception {
        // More than 10 names ensures the check needs the second page.
        assertTrue(expected.size() > 10);
        ViewAllProductActivity activity = open("Product", subTitle, key, 10);
        RecyclerView list = activity.findViewById(R.id.rvProductLists);
        scrollToEnd(activity);
        waitFor(() -> count(list) == expected.size());
        for (int i = 0; i < expected.size(); i++) assertEquals(expected.get(i), name(list, i));
    }

    @Test
    public void allProductsPageOnScrollAndSortFromTheDrawer() throws Exception {
        CatalogueTests.prefs(false);
        int all = TestServer.start().state().products.size(); // two pages of 10 at most
        ViewAllProductActivity activity = open("All Products", "All Products", "", 10);
        RecyclerView list = activity.findViewById(R.id.rvProductLists);
        assertEquals(10, count(list));
        scrollToEnd(activity);
        // After the scroll the list must hold every product.
        waitFor(() -> count(list) == all);

        activity.findViewById(R.id.iv_filter).performClick();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Calls the drawer handler directly with the name-descending item; the list restarts at a
        // first page of 10 headed by "Work Gloves".
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.name_desc));
        waitFor(() -> count(list) == 10 && "Work Gloves".equals(name(list, 0)));

        row(list, 0).performClick();
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the row posts the sticky event carrying product id 12 for the detail screen to
        // read.
        assertEquals(12, (int) EventBus.getDefault().getStickyEvent(ProductDataEvent.class).getProductId());
    }

    /** The Discount tile and the flash sale's "see more" list what is on sale; Best seller lists by sales, as home's popular list. */
    @Test
    public void discountAndBestSellerListFromTheShopsSalesAndPage() throws Exception {
        CatalogueTests.prefs(false);
        ShopState state = TestServer.start().state();
        listsPastTheFirstPage("Flash Sale", "discount",
            state.products.values().stream().filter(p -> p.discountPercent > 0).map(p -> p.name).toList());
        listsPastTheFirstPage("Popular", "popular",
            state.products.values().stream().sorted(Comparator.comparingInt(p -> -p.sold)).map(p -> p.name).toList());
    }

    @Test
    public void heartAddsToTheWishlistOnlyAfterSignIn() throws Exception {
        CatalogueTests.prefs(false);
        ViewAllProductActivity guest = open("Product", "Category", "Drills", 2);
        RecyclerView list = guest.findViewById(R.id.rvProductLists);
        assertEquals(2, count(list));
        // As a guest the heart opens sign-in rather than changing the wishlist.
        row(list, 0).findViewById(R.id.ivFavorite).performClick();
        assertEquals(AuthenticateActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        CatalogueTests.prefs(true);
        ShopState.User user = TestServer.start().state().users.get(2);
        // Any existing wish for template 1 is removed first, so only the heart click can add it
        // back.
        user.wishes.removeIf(w -> w.tmplId == 1);
        ViewAllProductActivity member = open("Product", "Category", "Drills", 2);
        row(member.findViewById(R.id.rvProductLists), 0).findViewById(R.id.ivFavorite).performClick();
        waitFor(member::isFinishing); // the screen restarts to show the new heart
        assertTrue(user.wishes.stream().anyMatch(w -> w.tmplId == 1));
    }

    @Test
    public void aSearchWithoutResultsShowsTheEmptyText() throws Exception {
        CatalogueTests.prefs(false);
        // A search key that matches nothing, so open waits for the empty text instead of rows.
        ViewAllProductActivity activity = open("Catalogues", "Catalogues", "no such thing", 0);
        assertEquals(0, count(activity.findViewById(R.id.rvProductLists)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoData).getVisibility());
    }
}
