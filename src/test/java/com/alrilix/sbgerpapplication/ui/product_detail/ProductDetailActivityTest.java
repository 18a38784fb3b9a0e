/*
 * Exercises the product detail screen as product lists open it: a sticky ProductDataEvent with the
 * product id is posted, then the activity is built and the test waits until the name from the shop
 * state appears. Tests sign in and get the server cart through CartFlow, seed lines with it, click
 * the screen's controls, and check both the activity started next and the lines the server cart
 * then holds. CatalogueTests' count, row and waitFor read RecyclerView rows and poll for
 * asynchronous results.
 */
package com.alrilix.sbgerpapplication.ui.product_detail;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.row;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CartFlow;
import com.alrilix.sbgerpapplication.CatalogueTests;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.event.ProductDataEvent;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.buy_now.BuyNowConfirmationActivity;
import com.alrilix.sbgerpapplication.ui.checkout.CheckOutActivity;
import com.alrilix.sbgerpapplication.ui.product_detail.photo_zoom.PhotoZoomActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import stubserver.ShopState;

/** The product screen as a product tap opens it, adding to the cart, buying now. */
@RunWith(AppTestRunner.class)
public class ProductDetailActivityTest {

    /** As the product lists do: the sticky product event, then the screen. */
    private ProductDetailActivity open(int productId) throws InterruptedException {
        // Posted sticky so the screen still receives it when it subscribes after being created.
        EventBus.getDefault().postSticky(new ProductDataEvent(productId));
        ProductDetailActivity activity = CartFlow.open(ProductDetailActivity.class,
            ProductDetailActivity.Companion.getActivityIntent(RuntimeEnvironment.getApplication()));
        TextView name = activity.findViewById(R.id.tvProductName);
        String expected = CartFlow.state().products.get(productId).name;
        // The name is set only once the product has loaded, so matching the server's name marks
        // the screen as ready.
        waitFor(() -> expected.equals(name.getText().toString()));
        return activity;
    }

    /**
     * Peeks without consuming until some activity was started, then takes it from the queue;
     * returns null if none was started within the wait.
     */
    private static String started(android.app.Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheProductPicksTheColourVariantAndZoomsItsPhotos() throws Exception {
        CatalogueTests.prefs(false);
        ProductDetailActivity activity = open(1);
        assertTrue(((TextView) activity.findViewById(R.id.tvPrice)).getText().toString().contains("166,500"));
        RecyclerView colours = activity.findViewById(R.id.rvAttributeColor);
        assertEquals(2, count(colours));
        // Clicking the second of the two colours must switch the screen to template 102.
        row(colours, 1).findViewById(R.id.ivColor).performClick();
        assertEquals(Integer.valueOf(102), activity.getTemplateId());

        View slider = activity.findViewById(R.id.ivProductSlider);
        // An exact 800x600 size lets the slider's pager lay out its first page, so a photo exists
        // to click.
        slider.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 800, 600);
        activity.getImageSlider().pager.getChildAt(0).findViewById(R.id.img_background).performClick();
        assertEquals(PhotoZoomActivity.class.getName(), started(activity));
        // The zoom screen is built from its own intent helper with the detail screen as context.
        PhotoZoomActivity zoom = CartFlow.open(PhotoZoomActivity.class, PhotoZoomActivity.Companion.newIntent(activity));
        assertEquals(3, count(zoom.findViewById(R.id.rvImageLists)));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            // Event 0 puts one finger down, event 1 a second finger with pointer index 1 shifted
            // into the action's index bits, events 2 to 5 move both.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            ids[1].id = 1;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            // The fingers spread 40 px each per step: 100 px apart at first, 500 px at i = 5, a
            // fivefold spread the zoom scale must follow past 1.5.
            at[0].x = 300 - 40 * i; at[0].y = 300; at[1].x = 400 + 40 * i; at[1].y = 300;
            zoom.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, i == 0 ? 1 : 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(zoom.zoomScale > 1.5f);
        assertEquals(zoom.zoomScale, zoom.productImage.getScaleX(), 0.001f);
    }

    @Test
    public void addToCartNeedsASignInThenFillsTheServerCartAndShowsTheCartTab() throws Exception {
        CatalogueTests.prefs(false);
        ProductDetailActivity guest = open(2);
        // As a guest, add to cart must send the user to sign in instead.
        guest.findViewById(R.id.btnAddToCart).performClick();
        assertEquals(AuthenticateActivity.class.getName(), started(guest));

        // signIn returns the user's server cart, whose lines are checked after the clicks.
        ShopState.Order cart = CartFlow.signIn();
        ProductDetailActivity activity = open(2);
        // One plus click, then add: the single line must hold product 2 with qty 2.
        activity.findViewById(R.id.ivPlus).performClick();
        activity.findViewById(R.id.btnAddToCart).performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals(1, cart.lines.size());
        assertEquals(2, cart.lines.get(0).prodId);
        assertEquals(2, cart.lines.get(0).qty);
    }

    @Test
    public void aLengthPickedFromTheSpinnerIsTheVariantAdded() throws Exception {
        ShopState.Order cart = CartFlow.signIn();
        ProductDetailActivity activity = open(5);
        RecyclerView attributes = activity.findViewById(R.id.rvVarientLists);
        waitFor(() -> count(attributes) == 1);
        // Picks one length, then another, so the added variant must follow the last pick; idling
        // runs whatever the selection posted to the main looper.
        for (int length : new int[] {2, 1}) { // "5 m", then "3 m"
            ((Spinner) row(attributes, 0).findViewById(R.id.spAttribute)).setSelection(length);
            row(attributes, 0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The last pick must select template 104 priced 8,500, and that variant is the one the
        // cart receives.
        assertEquals(Integer.valueOf(104), activity.getTemplateId());
        assertTrue(((TextView) activity.findViewById(R.id.tvPrice)).getText().toString().contains("8,500"));
        activity.findViewById(R.id.btnAddToCart).performClick();
        waitFor(() -> cart.lines.size() == 1);
        assertEquals(104, cart.lines.get(0).prodId);
    }

    @Test
    public void colourProductsRefuseBuyNowUntilAColourIsPicked() throws Exception {
        ShopState.Order cart = CartFlow.signIn();
        // Product 11 requires a colour, so buy now must refuse with a toast and add nothing.
        ProductDetailActivity activity = open(11);
        activity.findViewById(R.id.btnBuyNow).performClick();
        assertEquals("Please select color", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart.lines.size());
    }

    @Test
    public void buyNowListsTheCartLinesAndGoesToCheckout() throws Exception {
        ShopState.Order cart = CartFlow.signIn();
        // A line of product 7 already in the cart, so buy now must show two lines: this one and
        // product 2's.
        CartFlow.add(7, 1);
        ProductDetailActivity activity = open(2);
        activity.findViewById(R.id.btnBuyNow).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, cart.lines.size());
        assertEquals(BuyNowConfirmationActivity.class.getName(), next.getComponent().getClassName());
        BuyNowConfirmationActivity buyNow = CartFlow.open(BuyNowConfirmationActivity.class, next);
        RecyclerView lines = buyNow.findViewById(R.id.rv_cart_items);
        waitFor(() -> count(lines) == 2);
        // The expected total is entry 5 of the server's totals for the whole cart, formatted with
        // money().
        String total = CartFlow.state().money(CartFlow.state().totals(cart)[5]);
        assertEquals(total, ((TextView) buyNow.findViewById(R.id.tv_final_total)).getText().toString());
        buyNow.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals(CheckOutActivity.class.getName(), started(buyNow));
    }
}
