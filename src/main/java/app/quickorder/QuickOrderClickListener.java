/*
 * Click handler for the quick order product list screen, with kind choosing the action. Kind 0
 * empties the activity's product list, if there is one, and closes the screen. Any other kind
 * posts a sticky StatusEvent carrying "add_to_cart", opens MainActivity and closes this screen.
 */
package app.quickorder;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.event.StatusEvent;
import com.alrilix.sbgerpapplication.ui.quick_order.quick_order_product_lists.QuickOrderProductListsActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class QuickOrderClickListener implements View.OnClickListener {
    public final int kind;
    public final QuickOrderProductListsActivity activity;

    public QuickOrderClickListener(QuickOrderProductListsActivity quickOrderProductListsActivity, int kind) {
        this.kind = kind;
        this.activity = quickOrderProductListsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        QuickOrderProductListsActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List products = activity.products;
                if (products != null) {
                    products.clear();
                }
                activity.finish();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A sticky post stays on the EventBus, so subscribers that register after this
                // call still receive it; posting before startActivity means the event is already
                // waiting when the next screen starts.
                EventBus.getDefault().postSticky(new StatusEvent("add_to_cart"));
                activity.startActivity(MainActivity.Companion.createIntent(activity));
                activity.finish();
                return;
            }
        }
    }
}
