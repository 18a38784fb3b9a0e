package app.wishlist

import android.view.View
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.event.StatusEvent
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity
import org.greenrobot.eventbus.EventBus

/** Wishlist toolbar: kind 0 (cart icon) opens the cart tab of the main screen, any other kind goes back. */
class WishlistClickListener(val activity: WishlistActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            EventBus.getDefault().postSticky(StatusEvent("add_to_cart"))
            activity.startActivity(MainActivity.createIntent(activity))
        } else {
            activity.onBackPressed()
        }
    }
}
