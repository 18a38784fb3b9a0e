/*
 * Opens BrandListActivity through its companion intent with the header Brands, waits for the
 * server's brands to fill the grid, and checks that tapping the first card starts
 * ViewAllProductActivity with the title Brand and a search key built from that brand's name.
 */
package com.alrilix.sbgerpapplication.ui.brand;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.row;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CatalogueTests;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The brand grid as the home screen opens it, and a brand's product list. */
@RunWith(AppTestRunner.class)
public class BrandListActivityTest {

    @Test
    public void brandsAreListedAndATapOpensTheBrandsProducts() throws Exception {
        // prefs(false) runs the screen signed out.
        CatalogueTests.prefs(false);
        BrandListActivity activity = Robolectric.buildActivity(BrandListActivity.class,
            BrandListActivity.Companion.getActivityIntent(RuntimeEnvironment.getApplication(), "Brands")).setup().get();
        assertEquals("Brands", ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.rv_brand_list);
        // The grid fills asynchronously; exactly five rows are expected from the server's data.
        waitFor(() -> count(grid) == 5);
        row(grid, 0).findViewById(R.id.cv_brand).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewAllProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Brand", next.getStringExtra("Title"));
        // The search key is the brand's name prefixed with brand:, which is how the product list
        // is told to filter by brand.
        assertEquals("brand:Bosch", next.getStringExtra("searchKey"));
    }
}
