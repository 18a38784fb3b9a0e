/*
 * Runs checkout end to end for each payment row against ShopState. placeOrder() adds items, opens
 * CheckOutActivity, taps a payment row by position and Place Order, then waits for the cart to
 * leave the draft state. next() waits for the activity a screen started and pops its intent, so
 * each test builds the following screen from it with CartFlow.open. Cash goes on through the
 * success, confirmation and detail screens, while MPU and KBZPay reach OrderSuccessActivity
 * through their payment callbacks with the cart left unpaid.
 */
package com.alrilix.sbgerpapplication.ui.checkout;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.row;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.membership.PageWebViewClient;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CartFlow;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.ui.mpu.MPUWebViewActivity;
import com.alrilix.sbgerpapplication.ui.order.OrderConfirmDetailActivity;
import com.alrilix.sbgerpapplication.ui.order_confirm.OrderConfirmActivity;
import com.alrilix.sbgerpapplication.ui.success.OrderSuccessActivity;
import com.kbzbank.payment.sdk.callback.CallbackResultActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ShopState;

/** Checkout as the cart's Buy Now opens it, each payment method, then the order screens. */
@RunWith(AppTestRunner.class)
public class CheckOutActivityTest {

    /** Opens checkout on a cart of two bulbs, picks the payment row at position and places the order. */
    private CheckOutActivity placeOrder(ShopState.Order cart, int position) throws InterruptedException {
        // Items are added before checkout opens, so its setup loads a non-empty cart.
        CartFlow.add(7, 2);
        CheckOutActivity activity = CartFlow.open(CheckOutActivity.class, CheckOutActivity.Companion.getIntent(RuntimeEnvironment.getApplication()));
        RecyclerView methods = activity.findViewById(R.id.rvPaymentMethod);
        // All four payment rows must be present; the tests use position 0 for cash, 1 for KBZPay
        // and 2 for MPU.
        waitFor(() -> count(methods) == 4);
        String name = CartFlow.state().users.get(cart.userId).contact.name;
        // Shipping defaults to the user's contact name.
        assertEquals(name, ((TextView) activity.findViewById(R.id.tvShipUserName)).getText().toString());
        row(methods, position).performClick();
        activity.findViewById(R.id.btnPlaceOrder).performClick();
        // The order leaves draft once the server accepts it; for cash it becomes sale, as the
        // first test asserts.
        waitFor(() -> !cart.state.equals("draft"));
        return activity;
    }

    private static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place while polling; getNextStartedActivity
        // then removes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void cashConfirmsTheOrderThenShowsItsNumberAndLines() throws Exception {
        ShopState.Order cart = CartFlow.signIn();
        CheckOutActivity checkout = placeOrder(cart, 0);
        assertEquals("sale", cart.state);
        OrderSuccessActivity success = CartFlow.open(OrderSuccessActivity.class, next(checkout, OrderSuccessActivity.class));
        // The success screen moves on after a delay, and advancing the looper 1.6 s is enough for
        // it to start the confirmation screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        OrderConfirmActivity confirm = CartFlow.open(OrderConfirmActivity.class, next(success, OrderConfirmActivity.class));
        assertEquals("Order Number: " + cart.name(), ((TextView) confirm.findViewById(R.id.tv_order_num)).getText().toString());
        confirm.findViewById(R.id.btnViewOrderDetails).performClick();
        OrderConfirmDetailActivity detail = CartFlow.open(OrderConfirmDetailActivity.class, next(confirm, OrderConfirmDetailActivity.class));
        waitFor(() -> count(detail.findViewById(R.id.rvOrderLists)) == 1);
        // The total is compared with ShopState's own totals and money formatting, so the test does
        // not hard-code a price.
        assertEquals(CartFlow.state().money(CartFlow.state().totals(cart)[5]),
            ((TextView) detail.findViewById(R.id.tvTotalAmt)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lblSubTotal).getVisibility()); // no discount keeps the subtotal's label
    }

    @Test
    public void mpuOpensTheGatewayPageWhoseSuccessUrlLeadsToOrderSuccess() throws Exception {
        ShopState.Order cart = CartFlow.signIn();
        CheckOutActivity checkout = placeOrder(cart, 2);
        Intent web = next(checkout, MPUWebViewActivity.class);
        // The payment page URL ends in mpu/pay/ followed by the order id.
        assertTrue(web.getStringExtra("url").endsWith("mpu/pay/" + cart.id));
        MPUWebViewActivity mpu = CartFlow.open(MPUWebViewActivity.class, web);
        // No real WebView navigation happens, so the client's history callback is given the
        // success URL directly, as if the payment page had redirected there.
        new PageWebViewClient(mpu, 1).doUpdateVisitedHistory(null, web.getStringExtra("successUrl"), false);
        assertEquals(cart.id, next(mpu, OrderSuccessActivity.class).getIntExtra("orderId", 0));
        // Reaching the success screen does not mark the cart paid in ShopState.
        assertFalse(cart.paid);
    }

    @Test
    public void kbzPayPromptsForTheAppAndItsReturnLeadsToOrderSuccess() throws Exception {
        ShopState.Order cart = CartFlow.signIn();
        placeOrder(cart, 1);
        // No KBZPay app is installed under Robolectric, so an alert asks the user to install it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Please install KBZPay to pay.",
            ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The SDK's callback activity is built with a result extra, as on return from KBZPay, and
        // it must start the success screen with the order id.
        CallbackResultActivity back = CartFlow.open(CallbackResultActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), CallbackResultActivity.class).putExtra(CallbackResultActivity.EXTRA_RESULT, 1));
        assertEquals(cart.id, next(back, OrderSuccessActivity.class).getIntExtra("orderId", 0));
        assertFalse(cart.paid);
    }
}
