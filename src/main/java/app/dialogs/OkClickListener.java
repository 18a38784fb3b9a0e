package app.dialogs;

import android.content.DialogInterface;

import cb.l_2;

import com.alrilix.sbgerpapplication.base.AddressNameFormatter;
import com.alrilix.sbgerpapplication.base.BaseFragment2;

/**
 * Reports an OK press through okCallback with a text that depends on variant. The button index
 * passed to onClick is ignored.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {

    public final int variant;
    public final l_2 okCallback;

    public OkClickListener(l_2 okCallback, int variant) {
        this.variant = variant;
        this.okCallback = okCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Variants 0 and 1 behave identically. Every other value, including negatives, takes the
        // default branch.
        switch (variant) {
            case 0:
            case 1:
                okCallback.invoke("ok press");
                return;
            default:
                // Reading the companion initializes BaseFragment2.
                AddressNameFormatter companion = BaseFragment2.Companion;
                okCallback.invoke("pressed ok");
                return;
        }
    }
}
