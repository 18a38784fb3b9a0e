package app.ui.company_profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import prefs.PrefHelper;

@RunWith(AppTestRunner.class)
public class CompanyProfileFragmentTest {
    /** Side menu row 7 replaces the content with this fragment; hosted here in a plain
     *  FragmentActivity, as MainActivity (the side menu's host) is not in the build yet. */
    @Test
    public void showsTheProfileTexts() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrefHelper.getInstance(activity).putString2("language", "en");
        activity.getSupportFragmentManager().beginTransaction()
            .replace(android.R.id.content, new CompanyProfileFragment()).commitNow();
        assertEquals(activity.getString(R.string.text_company_profile1),
            ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(activity.getString(R.string.text_company_profile2),
            ((TextView) activity.findViewById(R.id.tv_text_footer)).getText().toString());
    }
}
