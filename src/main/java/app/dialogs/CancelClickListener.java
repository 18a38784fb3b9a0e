/*
 * Handles a dialog's cancel button using the variant fixed at construction. Variant 0 only logs an
 * abort message under the MainActivity tag and leaves the dialog open. Any other variant cancels
 * the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.util.Log;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final int variant;

    public CancelClickListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (variant) {
            case 0:
                Log.d("MainActivity", "Aborting mission...");
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
