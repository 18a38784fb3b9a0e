/*
 * Covers quick order for a signed-in user. The check screen validates its stock number and
 * quantity fields, asks the stub server, and on success starts the product-list screen, which
 * submit captures and builds. The list's add button writes into the server cart, read back through
 * ShopState to confirm the quantity typed on the first screen. The check field holds the form so
 * submit can click it.
 */
package com.alrilix.sbgerpapplication.ui.quick_order;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.row;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CatalogueTests;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.ui.quick_order.quick_order_product_lists.QuickOrderProductListsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ShopState;

/** Quick order as the home screen opens it for a signed-in user. */
@RunWith(AppTestRunner.class)
public class QuickOrderActivityTest {

    /**
     * Set by each test before it calls submit, which clicks this form's check button.
     */
    private QuickOrderActivity check;

    /** Checks what the form holds and opens the list screen it starts. */
    private QuickOrderProductListsActivity submit(int rows) throws Exception {
        check.findViewById(R.id.btnCheckProduct).performClick();
        Intent[] next = new Intent[1];
        // Once the intent is caught, the first test stops the poll from taking from the queue
        // again.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        QuickOrderProductListsActivity list = Robolectric.buildActivity(QuickOrderProductListsActivity.class, next[0]).setup().get();
        // Waits until the list shows the expected number of rows.
        waitFor(() -> count(list.findViewById(R.id.rvQuickOrderProduct)) == rows);
        return list;
    }

    private static String name(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tvProductName)).getText().toString();
    }

    @Test
    public void stockNumberIsCheckedThenAddedToTheCart() throws Exception {
        CatalogueTests.prefs(true);
        check = Robolectric.buildActivity(QuickOrderActivity.class,
            QuickOrderActivity.Companion.getActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText stockNo = check.findViewById(R.id.etStockNo);
        // With both fields empty only the stock number is flagged; the quantity is flagged once a
        // stock number is present.
        check.findViewById(R.id.btnCheckProduct).performClick();
        assertEquals("Enter Stock Number", stockNo.getError().toString());
        stockNo.setText("JS-450");
        check.findViewById(R.id.btnCheckProduct).performClick();
        assertEquals("Enter Qty", ((EditText) check.findViewById(R.id.etQty)).getError().toString());
        ((EditText) check.findViewById(R.id.etQty)).setText("3");
        stockNo.setText("NO-SUCH");
        check.findViewById(R.id.btnCheckProduct).performClick();
        // An unknown stock number must raise an alert titled with that number.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Sorry for NO-SUCH", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The valid number returns while qty 3 is still set, so the list adds 3.
        stockNo.setText("JS-450");
        QuickOrderProductListsActivity list = submit(1);

        ShopState state = TestServer.start().state();
        RecyclerView rows = list.findViewById(R.id.rvQuickOrderProduct);
        row(rows, 0).findViewById(R.id.btnAddToCart).performClick();
        waitFor(() -> row(rows, 0).findViewById(R.id.tvAlreadyAdded).getVisibility() == View.VISIBLE);
        // The cart line whose variant belongs to template 4, the one just added, must hold the 3
        // typed on the check screen.
        ShopState.Line line = state.cart(state.users.get(2)).lines.stream()
            .filter(l -> state.variants.get(l.prodId).tmpl.id == 4).findFirst().get();
        assertEquals(3, line.qty);

        list.findViewById(R.id.btnViewCart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bulkLinesAreCheckedTogether() throws Exception {
        CatalogueTests.prefs(true);
        check = Robolectric.buildActivity(QuickOrderActivity.class,
            QuickOrderActivity.Companion.getActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) check.findViewById(R.id.etStockNoForBulk)).setText("DR-18 1\nTM-5 2");
        RecyclerView rows = submit(2).findViewById(R.id.rvQuickOrderProduct);
        ShopState state = TestServer.start().state();
        // each row is named as the shop names what it adds: DR-18's first variant in stock, TM-5's only one
        assertEquals(state.variantName(state.products.get(1).variants.get(0)), name(rows, 0));
        assertEquals(state.products.get(10).name, name(rows, 1));
    }
}
