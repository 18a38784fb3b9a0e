/*
 * Opens the main screen against the server replacement, taps the side-menu row
 * layoutEnvironmentLicence and checks that the screen it shows puts its two string resources into
 * tv_text and tv_text_footer.
 */
package app.ui.company_profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CompanyProfileFragmentTest {
    /** Side menu "Company profile": its two texts. */
    @Test
    public void showsTheProfileTexts() {
        TestServer.start();
        MainActivity main = ContentWait.main();
        main.findViewById(R.id.layoutEnvironmentLicence).performClick();
        // The fragment's views exist only after the click's transaction runs, so the test polls
        // until the footer is found; if it never appears, until returns anyway and the lookups
        // below fail.
        ContentWait.until(() -> main.findViewById(R.id.tv_text_footer) != null);
        assertEquals(main.getString(R.string.text_company_profile1),
            ((TextView) main.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(main.getString(R.string.text_company_profile2),
            ((TextView) main.findViewById(R.id.tv_text_footer)).getText().toString());
    }
}
