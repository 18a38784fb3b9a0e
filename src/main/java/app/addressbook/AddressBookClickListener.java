/*
 * Handles one click on the address book screen, with the action picked by a mode fixed at
 * construction, so a single listener class serves several buttons. The mode is read again on each
 * click.
 */
package app.addressbook;

import android.util.Log;
import android.view.View;

import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.event.StatusEvent;
import com.alrilix.sbgerpapplication.ui.address_book.AddressBookActivity;
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity;

import org.greenrobot.eventbus.EventBus;

public final class AddressBookClickListener implements android.view.View.OnClickListener {
  public final int mode;

  public final AddressBookActivity activity;

  public AddressBookClickListener(AddressBookActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    int i = this.mode;
    AddressBookActivity addressBookActivity = this.activity;
    // Mode 0 goes back and mode 1 opens the wishlist screen titled "Wishlists". Every other value,
    // negative ones included, falls to the default branch.
    switch (i) {
      case 0:
        Log.d("ContentValues", "Go back!");
        addressBookActivity.onBackPressed();
        break;
      case 1:
        addressBookActivity.startActivity(WishlistActivity.Companion.newIntent(addressBookActivity,
                "Wishlists"));
        break;
      default:
        // The sticky StatusEvent is handed off before MainActivity starts again. This screen then
        // finishes, so pressing back does not return here.
        EventBus.getDefault().postSticky(new StatusEvent("add_to_cart"));
        addressBookActivity.startActivity(MainActivity.Companion.newIntent(addressBookActivity));
        addressBookActivity.finish();
        break;
    }
  }
}
