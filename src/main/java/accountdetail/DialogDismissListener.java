/*
 * Cancel-button handler that only dismisses its dialog. Every kind reaches a branch that calls
 * dismiss, so kind has no visible effect on the outcome.
 */
package accountdetail;

import android.app.Dialog;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import com.alrilix.sbgerpapplication.ui.language.LanguageActivity;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Any int is accepted, since all values, including those outside 0–2, end in dismiss.
     */
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 1:
                int languageClassInit = LanguageActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
