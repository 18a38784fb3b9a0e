/*
 * Opens the location screen from the main screen's side menu, then the branches screen from its
 * branches row, and checks the dial and mail intents and the back button there. The branches
 * activity is built from the intent the main activity recorded, so both screens run inside the
 * same test.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.ui.our_location.branches.BranchesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class OurLocationFragmentTest {
    /** Side menu "Our Location", its branches row, then the branches screen's call, mail and back. */
    @Test
    public void branchesCallMailAndGoBack() {
        // The test server is started before the main screen is built, so the screen's requests
        // have somewhere to go.
        TestServer.start();
        MainActivity main = ContentWait.main();
        // A click on the layoutWaterCost row is what makes llOurBranches appear, and the next line
        // waits for that view.
        main.findViewById(R.id.layoutWaterCost).performClick();
        ContentWait.until(() -> main.findViewById(R.id.llOurBranches) != null);
        main.findViewById(R.id.llOurBranches).performClick();
        // The main activity only records the intent for the branches screen, so the test builds
        // that screen from the recorded intent itself.
        BranchesActivity activity = Robolectric.buildActivity(BranchesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.tvPhone2).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent's data is "tel:" followed by the branch_phone2 string exactly as the
        // resources hold it.
        assertEquals("tel:" + activity.getString(R.string.branch_phone2), call.getData().toString());
        activity.findViewById(R.id.tvEmail).performClick();
        assertEquals("mailto:" + activity.getString(R.string.branch_email),
            shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.ivBack).performClick();
        // The back arrow finishes the branches activity instead of starting another one.
        assertTrue(activity.isFinishing());
    }
}
