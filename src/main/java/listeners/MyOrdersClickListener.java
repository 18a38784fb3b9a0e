/*
 * On a click, one branch opens the wishlist screen with the title "Wishlists". The other posts a
 * sticky "add_to_cart" StatusEvent on the default EventBus and then starts MainActivity. A sticky
 * event stays on the bus, so a subscriber that registers after the activity starts still receives
 * it.
 */
package listeners;

import android.view.View;

import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.event.StatusEvent;
import com.alrilix.sbgerpapplication.ui.my_orders.MyOrdersActivity;
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity;

import org.greenrobot.eventbus.EventBus;

/** My orders' header icons: 1 opens the wishlist, 2 the cart tab of the main screen. */
public final class MyOrdersClickListener implements View.OnClickListener {
    public final MyOrdersActivity activity;
    public final int kind;

    public MyOrdersClickListener(MyOrdersActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only 1 picks the wishlist; every other kind value takes the cart branch.
        if (kind == 1) {
            activity.startActivity(WishlistActivity.Companion.newIntent(activity, "Wishlists"));
        } else {
            EventBus.getDefault().postSticky(new StatusEvent("add_to_cart"));
            activity.startActivity(MainActivity.Companion.newIntent(activity));
        }
    }
}
