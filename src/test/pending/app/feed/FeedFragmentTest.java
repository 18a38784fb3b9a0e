package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.ui.news.details.NewsFeedDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefHelper;

@RunWith(AppTestRunner.class)
public class FeedFragmentTest {
    /** Nothing built opens FeedFragment yet (the bottom navigation is MainActivity's, issue 5):
     *  hosted here in a plain FragmentActivity, as the main screen's container would. */
    @Test
    public void newsAndTipsOpenTheBlogPage() {
        String base = TestServer.start().baseUrl();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrefHelper.getInstance(activity).putString2("language", "en");
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FeedFragment()).commitNow();
        ContentWait.until(() -> rows(activity) == 2);                      // blogs/feeds
        assertEquals("New Bosch range in stock", text(activity, R.id.tv_title));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Tips", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        ContentWait.until(() -> rows(activity) == 3);                      // blogs/tips
        assertEquals("Choosing a drill", text(activity, R.id.tv_product_name));
        ((RecyclerView) activity.findViewById(R.id.rvFeedNewsList)).getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();

        ContentWait.online(false);
        ActivityController<NewsFeedDetailsActivity> page = Robolectric.buildActivity(NewsFeedDetailsActivity.class, details).setup();
        WebView web = page.get().findViewById(R.id.wvNewsDetails);
        assertEquals(page.get().getString(R.string.poor_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());
        ContentWait.online(true);
        page.pause().resume();
        assertEquals(base + "blog/3", shadowOf(web).getLastLoadedUrl());
    }

    private static int rows(FragmentActivity a) {
        RecyclerView list = a.findViewById(R.id.rvFeedNewsList);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
