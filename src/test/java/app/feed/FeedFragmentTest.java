/*
 * One Robolectric test of the bottom navigation's news page. It checks the feed list, then the
 * Tips tab's list, then opens a blog's details screen. That screen must not load while offline;
 * after a pause and resume it loads the blog's URL on the stub server.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.ui.news.details.NewsFeedDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FeedFragmentTest {
    /** The bottom navigation's News item: blogs/feeds, the Tips tab's blogs/tips, then a blog's page. */
    @Test
    public void newsAndTipsOpenTheBlogPage() {
        // The base URL is kept to build the expected page address at the end.
        String base = TestServer.start().baseUrl();
        MainActivity main = ContentWait.main();
        main.findViewById(R.id.navigation_dashboard).performClick();
        // rows returns 0 until the list and its adapter exist, so the wait can start before the
        // fragment is built.
        ContentWait.until(() -> rows(main) == 2);                      // blogs/feeds
        assertEquals("New Bosch range in stock", text(main, R.id.tv_title));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("Tips", tabs.getTabAt(1).getText());
        // Selecting the second tab replaces the list with the tips, three rows in the seed.
        tabs.getTabAt(1).select();
        ContentWait.until(() -> rows(main) == 3);                      // blogs/tips
        assertEquals("Choosing a drill", text(main, R.id.tv_product_name));
        ((RecyclerView) main.findViewById(R.id.rvFeedNewsList)).getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsFeedDetailsActivity.class.getName(), details.getComponent().getClassName());

        // Offline before the details screen is created: it shows the poor-connection toast and
        // loads nothing into the web view.
        ContentWait.online(false);
        ActivityController<NewsFeedDetailsActivity> page = Robolectric.buildActivity(NewsFeedDetailsActivity.class, details).setup();
        WebView web = page.get().findViewById(R.id.wvNewsDetails);
        assertEquals(page.get().getString(R.string.poor_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());
        ContentWait.online(true);
        // Pausing and resuming after going back online makes the page load base + "blog/3".
        page.pause().resume();
        assertEquals(base + "blog/3", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Adapter item count of the news list, or 0 while the list or its adapter is missing.
     */
    private static int rows(MainActivity a) {
        RecyclerView list = a.findViewById(R.id.rvFeedNewsList);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Text of the TextView with the given id in the main screen.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
