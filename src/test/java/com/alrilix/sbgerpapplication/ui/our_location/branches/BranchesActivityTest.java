package com.alrilix.sbgerpapplication.ui.our_location.branches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class BranchesActivityTest {
    /** The intent the app builds for it (BranchesActivity.newBranchesIntent, ClickHandler 23). */
    @Test
    public void callsMailsAndGoesBack() {
        BranchesActivity activity = Robolectric.buildActivity(BranchesActivity.class,
            BranchesActivity.Companion.newBranchesIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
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
