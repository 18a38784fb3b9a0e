/*
 * One Robolectric test of the side menu's customer support form. It checks the dial link, then
 * presses send repeatedly to show that each field is validated in turn. A complete enquiry must
 * reach the stub server, show a thank-you dialog and clear the form on OK.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ShopServer;

@RunWith(AppTestRunner.class)
public class OnlineCustomerSupportFragmentTest {
    /** Side menu "Online customer support": the phone link, each field's check, add-enquire, the cleared form. */
    @Test
    public void dialsChecksEachFieldAndSendsTheEnquiry() {
        // The server is kept so its stored enquiries can be read after sending.
        ShopServer server = TestServer.start();
        MainActivity activity = ContentWait.main();
        activity.findViewById(R.id.layoutPermanentForm).performClick();
        // The form is inflated after the menu click, so wait until its views exist.
        ContentWait.until(() -> activity.findViewById(R.id.tv_contact_us_phone) != null);
        activity.findViewById(R.id.tv_contact_us_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; the number comes from the
        // support_phone string.
        assertEquals("tel:" + activity.getString(R.string.support_phone), dial.getData().toString());

        // Parallel arrays: field i, the error it shows and a valid value. On pass i, fields 0 to
        // i-1 are already filled, so the error must land on field i. This proves the checks run in
        // the order first name, last name, email, phone, message.
        int[] fields = {R.id.etFirstName, R.id.etLastName, R.id.etEmail, R.id.tv_customer_phone, R.id.et_help};
        String[] messages = {"Enter First Name", "Enter Last Name", "Enter Email", "Enter Phone Number", "Enter Message"};
        String[] values = {"Aye", "Chan", "aye@example.com", "09420000001", "Do you deliver to Mandalay?"};
        for (int i = 0; i < fields.length; i++) {
            activity.findViewById(R.id.btn_contact_us).performClick();
            assertEquals(messages[i], String.valueOf(((EditText) activity.findViewById(fields[i])).getError()));
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        List<JsonObject> enquiries = server.state().enquiries;
        // The count is taken first, so the check is relative to whatever enquiries already exist.
        int before = enquiries.size();
        activity.findViewById(R.id.btn_contact_us).performClick();
        ContentWait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The thank-you text uses the first name that was entered.
        assertEquals("Thank you Aye, we will contact you soon.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(before + 1, enquiries.size());
        assertEquals("Do you deliver to Mandalay?", enquiries.get(before).get("message").getAsString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContentWait.until(() -> !dialog.isShowing());
        // After OK, every field of the form must be empty again.
        for (int id : fields) assertEquals("", ((EditText) activity.findViewById(id)).getText().toString());
    }
}
