/*
 * Handles a dialog's OK button by passing a fixed label to the callback given at construction.
 * Variants 0 and 1 send "ok press", and any other variant sends "pressed ok". The button index
 * argument is ignored.
 */
package app.dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class OkClickListener implements DialogInterface.OnClickListener {

    public final int variant;
    public final Function1 okCallback;

    public OkClickListener(Function1 okCallback, int variant) {
        this.variant = variant;
        this.okCallback = okCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (variant) {
            case 0:
            case 1:
                okCallback.invoke("ok press");
                return;
            default:
                okCallback.invoke("pressed ok");
                return;
        }
    }
}
