/*
 * Robolectric tests of the cart as shown in the main screen's cart tab, and of CartActivity when
 * the session has expired. CartFlow signs in, puts lines into the server-side cart order and opens
 * screens. The tests assert against the same ShopState.Order object that the stub server changes.
 * Dialogs are found through Robolectric's list of shown dialogs, and confirmed with the positive
 * button.
 */
package app.cart;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.row;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CartFlow;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.event.StatusEvent;
import com.alrilix.sbgerpapplication.ui.cart.CartActivity;
import com.alrilix.sbgerpapplication.ui.checkout.CheckOutActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.ShopState;

/** The cart tab as "add to cart" opens it, and an expired session on the cart screen. */
@RunWith(AppTestRunner.class)
public class CartFragmentTest {

    /** As the product screen does after adding: the sticky status, then the main screen. */
    private MainActivity openCartTab() {
        // A sticky EventBus post stays stored until it is removed, so the main screen created
        // afterwards still receives it and can switch to the cart tab.
        EventBus.getDefault().postSticky(new StatusEvent("add_to_cart"));
        return CartFlow.open(MainActivity.class, MainActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
    }

    /**
     * Returns the first AlertDialog in the shown list that is still showing, or null if there is
     * none. Later tests use the null to wait for a dialog to appear.
     */
    private static AlertDialog shown() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        return null;
    }

    /**
     * Expects a showing AlertDialog and presses its positive button.
     */
    private static void ok() {
        shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void changesQuantitiesAppliesCouponsAndRemovesLines() throws Exception {
        // The order the server edits; the quantity, coupon and line checks below read it directly.
        ShopState.Order cart = CartFlow.signIn();
        CartFlow.add(7, 3);
        CartFlow.add(2, 1);
        MainActivity main = openCartTab();
        RecyclerView lines = main.findViewById(R.id.rv_cart_items);
        waitFor(() -> count(lines) == 2);
        row(lines, 0).findViewById(R.id.ivPlus).performClick();
        // The plus on the first row must reach the server before the typed quantity is tested.
        waitFor(() -> cart.lines.get(0).qty == 4);
        EditText qty = row(lines, 0).findViewById(R.id.etQty);
        // The edit is bracketed by gaining and losing focus, and the server must end at 6 even
        // though the text was empty in between.
        qty.requestFocus();
        qty.setText(""); // emptied while typing a new number
        qty.setText("6");
        qty.clearFocus();
        waitFor(() -> cart.lines.get(0).qty == 6);

        EditText code = main.findViewById(R.id.et_coupon_code);
        main.findViewById(R.id.btn_state_show).performClick();
        main.findViewById(R.id.btn_apply).performClick();
        // Applying with an empty code sets a field error.
        assertEquals("Enter Coupon", code.getError().toString());
        code.setText("NOPE");
        main.findViewById(R.id.btn_apply).performClick();
        // An unknown code is reported in a toast that names the code.
        waitFor(() -> "Invalid coupon code NOPE".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("WELCOME10");
        main.findViewById(R.id.btn_apply).performClick();
        TextView discount = main.findViewById(R.id.tvDiscountMMK);
        waitFor(() -> discount.getVisibility() == View.VISIBLE);
        assertEquals("WELCOME10", cart.coupon);
        // The shown discount must equal the second element of the state's totals for this cart,
        // formatted by the state's money method.
        assertEquals(CartFlow.state().money(CartFlow.state().totals(cart)[1]), discount.getText().toString());

        main.findViewById(R.id.btnBuyNow).performClick();
        // Checkout is only started, not launched, so the cart views stay in place for the
        // deletions that follow.
        assertEquals(CheckOutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(lines, 0).findViewById(R.id.ivDelete).performClick();
        // Deleting asks for confirmation first; only OK removes the line on the server.
        ok();
        waitFor(() -> cart.lines.size() == 1 && count(lines) == 1);
        // the row that showed the deleted line shows the next one with its quantity controls
        assertEquals(View.VISIBLE, row(lines, 0).findViewById(R.id.etQty).getVisibility());
        assertEquals(View.VISIBLE, row(lines, 0).findViewById(R.id.ivPlus).getVisibility());
        row(lines, 0).findViewById(R.id.ivDelete).performClick();
        ok();
        // Removing the last line must switch the cart to its empty layout.
        waitFor(() -> main.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, cart.lines.size());
    }

    @Test
    public void anExpiredSessionEndsInLogout() throws Exception {
        CartFlow.signIn();
        // Drops the session that CartFlow.signIn registered, so the cart screen's first request is
        // rejected as expired.
        CartFlow.state().sessions.remove("carttest");
        CartActivity cartScreen = CartFlow.open(CartActivity.class, CartActivity.Companion.getCartIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shown() != null);
        assertEquals("Session Expired!!", ((TextView) shown().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ok();
        // Waits for the login flag to be cleared. The default of false lets a missing key end the
        // wait too.
        waitFor(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("pref_sbgg", 0).getBoolean("is_login", false));
        assertEquals(MainActivity.class.getName(), shadowOf(cartScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
