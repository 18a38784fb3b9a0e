package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.ui.our_location.branches.BranchesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class OurLocationFragmentTest {
    /** Side menu row 6 replaces the content with this fragment; hosted here in a plain
     *  FragmentActivity, as MainActivity (the side menu's host) is not in the build yet. */
    @Test
    public void branchesCallMailAndGoBack() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new OurLocationFragment()).commitNow();
        host.findViewById(R.id.llOurBranches).performClick();
        BranchesActivity activity = Robolectric.buildActivity(BranchesActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.tvPhone2).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(R.string.branch_phone2), call.getData().toString());
        activity.findViewById(R.id.tvEmail).performClick();
        assertEquals("mailto:" + activity.getString(R.string.branch_email),
            shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
