package accountdetail;

import android.app.Dialog;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import com.alrilix.sbgerpapplication.ui.language.LanguageActivity;
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity;
import com.alrilix.sbgerpapplication.ui.side_menu.SideMenuFragment;
import app.ui.nav.AppNavigator;

/**
 * Cancel-button handler. Every kind only dismisses the dialog: 0 is account, 1 is language, 2 is
 * product detail, and any other value is side menu. The kind only records which screen built it.
 */
public final class DialogDismissListener implements View.OnClickListener {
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
        // All branches behave the same, so a new kind needs no new case unless its behaviour
        // differs.
        switch (kind) {
            case 0:
                int accountClassInit = AccountFragment.CLASS_INIT;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 1:
                int languageClassInit = LanguageActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 2:
                AppNavigator appNavigator = ProductDetailActivity.DEFAULT_PRICE_RANGE;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            default:
                int sideMenuClassInit = SideMenuFragment.CLASS_INIT;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
