/*
 * Robolectric tests that drive the search screen opened through its own activity intent, typing a
 * keyword into etSearch and reading the rows the rvSearchProduct grid ends up holding. The first
 * test covers the empty keyword, two keywords with different result counts, loading a second page
 * and a keyword with no match. The second test checks that tapping a heart keeps every page
 * already shown. Both tests share one order: set preferences, build the activity, search, give the
 * window a size, then scroll.
 */
package com.alrilix.sbgerpapplication.ui.search;

import static com.alrilix.sbgerpapplication.CatalogueTests.count;
import static com.alrilix.sbgerpapplication.CatalogueTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.CatalogueTests;
import com.alrilix.sbgerpapplication.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Search as the home screen's search bar opens it. */
@RunWith(AppTestRunner.class)
public class SearchProductActivityTest {

    /**
     * Each check after a search goes through waitFor rather than an immediate assert, because the
     * rows are compared after the search click returns.
     */
    @Test
    public void emptyKeywordIsRefusedAndAKeywordListsItsProducts() throws Exception {
        CatalogueTests.prefs(false);
        SearchProductActivity activity = Robolectric.buildActivity(SearchProductActivity.class,
            SearchProductActivity.Companion.getActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText keyword = activity.findViewById(R.id.etSearch);
        RecyclerView list = activity.findViewById(R.id.rvSearchProduct);
        activity.findViewById(R.id.tvSearch).performClick();
        // With an empty field the click only sets the field's error and loads nothing, so the grid
        // still holds 0 rows.
        assertEquals("Enter keyword", keyword.getError().toString());
        assertEquals(0, count(list));

        keyword.setText("philips");
        activity.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> count(list) == 3);
        keyword.setText("s");
        activity.findViewById(R.id.tvSearch).performClick();
        // The one-letter keyword "s" gives exactly 10 rows, one full first page, so the later
        // scroll has a second page to ask for.
        waitFor(() -> count(list) == 10);
        View screen = activity.getWindow().getDecorView();
        // This gives the decor view an exact 480 by 800 size and lays it out, so the grid has a
        // viewport that scrollBy can move within.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000); // the grid scrolls to its end and asks for page 2
        // A count above 10 shows that the second page was appended to the first rather than
        // replacing it.
        waitFor(() -> count(list) > 10);
        keyword.setText("no such thing");
        // Here the search is sent through the keyboard's search action instead of the tvSearch
        // click, so both ways of starting a search are covered.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        // The empty-state view alone is not enough: the rows from the earlier "s" search must also
        // be gone.
        assertEquals(0, count(list));
    }

    @Test
    public void aHeartKeepsThePagesAlreadyShown() throws Exception {
        // Here prefs is called with true, the same argument the wishlist test uses before it reads
        // a session_id from the returned preferences.
        CatalogueTests.prefs(true);
        SearchProductActivity activity = Robolectric.buildActivity(SearchProductActivity.class,
            SearchProductActivity.Companion.getActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSearchProduct);
        ((EditText) activity.findViewById(R.id.etSearch)).setText("s");
        activity.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> count(list) == 10);
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        waitFor(() -> count(list) > 10);
        // This is the total over both pages, for example 10 plus however many rows page 2 added.
        int shown = count(list);
        // The adapter is kept so that a rebuilt list can be told apart by identity from the same
        // list with the same count.
        Object adapter = list.getAdapter();
        // Scrolling back to position 0 puts the first row on screen again, so its heart can be
        // reached.
        list.scrollToPosition(0);
        CatalogueTests.row(list, 0).findViewById(R.id.ivFavorite).performClick();
        // The wishlist change rebuilds the list, which must still hold both pages.
        waitFor(() -> list.getAdapter() != adapter && count(list) == shown);
    }
}
