/*
 * Pushes each value emitted by an observed LiveData into one TextView. Both values of kind run the
 * same steps: cast the value to String, null-check the view and set its text, so kind changes
 * nothing about what is displayed.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alrilix.sbgerpapplication.ui.dashboard.DashboardFragment;
import com.alrilix.sbgerpapplication.ui.notifications.NotificationsFragment;

public final class TextViewObserver implements Observer {
    // Selects which fragment's observer this instance stands for.
    public final int kind;
    public final TextView textView;

    public TextViewObserver(TextView textView, int i) {
        this.kind = i;
        this.textView = textView;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        TextView textView = this.textView;
        switch (i) {
            case 0: {
                // A value that is not a String fails this cast with ClassCastException, while null
                // passes the cast and reaches setText unchanged.
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(textView, "$textView");
                textView.setText(text);
                return;
            }
            default: {
                String text = (String) obj;
                int defaultValue = NotificationsFragment.defaultValue;
                Intrinsics.checkNotNullParameter(textView, "$textView");
                textView.setText(text);
                return;
            }
        }
    }
}
