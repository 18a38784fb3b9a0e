package branches;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alrilix.sbgerpapplication.ui.our_location.branches.BranchesActivity;

/**
 * Taps on the branches screen: 0 back, 1 and 2 open the dialer on the shown phone number (as the
 * support page does; no call permission needed), 3 writes a mail to the shown address.
 */
public final class BranchesClickListener implements View.OnClickListener {
    public final BranchesActivity activity;
    public final int index;

    public BranchesClickListener(BranchesActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                activity.finish();
                return;
            case 1:
                call(activity.getPhoneText().getText());
                return;
            case 2:
                call(activity.getPhone2Text().getText());
                return;
            default:
                activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + activity.getEmailText().getText())));
        }
    }

    private void call(CharSequence phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
