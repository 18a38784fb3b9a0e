/*
 * One Robolectric test of the category tab, written against the seed catalogue. It checks the main
 * category list and the default category's sub categories, expands and collapses a sub category's
 * children, and switches the main category. Picking a child must start the product list, searching
 * by that child's name.
 */
package app.category;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.row;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CatalogueTests;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The category tab of the main screen, its expandable sub categories and a child's product list. */
@RunWith(AppTestRunner.class)
public class CategoriesFragmentTest {

    @Test
    public void categoryTabExpandsSubCategoriesAndOpensAChildsProducts() throws Exception {
        CatalogueTests.prefs(false);
        // Built without an intent, unlike the other tests' main screens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navView)).setSelectedItemId(R.id.navigation_category);
        // The sub list fills asynchronously for the first main category, so wait for its two rows.
        waitFor(() -> count(main.findViewById(R.id.rvSubCategory)) == 2); // the seed's "Power Tools": Drills, Saws
        RecyclerView mainList = main.findViewById(R.id.rvMainCategory);
        RecyclerView subList = main.findViewById(R.id.rvSubCategory);
        assertEquals(4, count(mainList));
        assertEquals("Drills", ((TextView) row(subList, 0).findViewById(R.id.tvSubCategoryName)).getText().toString());

        // Expanding Drills adds its two child rows to the same list, giving 2 + 2 = 4 rows; a
        // second toggle collapses it back to 2.
        row(subList, 0).findViewById(R.id.ivToggle).performClick();
        assertEquals(4, count(subList));
        assertEquals("Hammer Drills", ((TextView) row(subList, 2).findViewById(R.id.tvSubChildCategoryName)).getText().toString());
        row(subList, 0).findViewById(R.id.ivToggle).performClick();
        assertEquals(2, count(subList));

        // Choosing another main category reloads the sub list, so wait for Cables to appear at the
        // top.
        row(mainList, 1).findViewById(R.id.rlMainCategory).performClick(); // "Electrical"
        waitFor(() -> count(subList) == 2 && "Cables".equals(((TextView) row(subList, 0).findViewById(R.id.tvSubCategoryName)).getText().toString()));
        row(subList, 0).findViewById(R.id.ivToggle).performClick();
        // After Cables is expanded, row 1 is a child row, as its tvSubChildCategoryName view
        // shows.
        row(subList, 1).performClick();
        // Idle so the click's posted work runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewAllProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Category", next.getStringExtra("SubTitle"));
        // The search key must be the child category's name, exactly as shown in the row.
        assertEquals(((TextView) row(subList, 1).findViewById(R.id.tvSubChildCategoryName)).getText().toString(),
            next.getStringExtra("searchKey"));
    }
}
