package terms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class TermsConditionsFragmentTest {
    /** Side menu row 11 replaces the content with this fragment; hosted here in a plain
     *  FragmentActivity, as MainActivity (the side menu's host) is not in the build yet. */
    @Test
    public void loadsTheTermsPage() {
        String base = TestServer.start().baseUrl();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
            .replace(android.R.id.content, new TermsConditionsFragment()).commitNow();
        assertEquals(base + "terms", shadowOf((WebView) activity.findViewById(R.id.wvWebContent)).getLastLoadedUrl());
    }
}
