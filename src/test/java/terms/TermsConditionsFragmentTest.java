/*
 * Opens the terms page from the main screen's side menu and checks that its web view loads the
 * "terms" address on the test server.
 */
package terms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TermsConditionsFragmentTest {
    /** Side menu "Terms and conditions": the page from native-lib's terms address. */
    @Test
    public void loadsTheTermsPage() {
        String base = TestServer.start().baseUrl();
        MainActivity main = ContentWait.main();
        // A click on the layoutContactUs row is what brings up wvWebContent, and the next line
        // waits for that view.
        main.findViewById(R.id.layoutContactUs).performClick();
        ContentWait.until(() -> main.findViewById(R.id.wvWebContent) != null);
        // The expected address is the server's base URL with "terms" appended directly after it.
        assertEquals(base + "terms", shadowOf((WebView) main.findViewById(R.id.wvWebContent)).getLastLoadedUrl());
    }
}
