/*
 * Handles button clicks on the shipping address screen. Each instance holds the activity and an
 * actionId fixed at construction, and onClick switches on that id to go back, open the wishlist,
 * jump to the cart in MainActivity, open the address dialog blank for adding or filled in for
 * editing, or confirm a delete. The edit and delete paths read the activity's selectedAddress and
 * go ahead only when it is set; otherwise they show a short toast.
 */
package app.shipping;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;

import accountdetail.ClickActionLambda;

import app.address2.ShippingAddressFragment;
import app.dialogs.CancelClickListener;
import app.dialogs.OkClickListener;

import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.data.vo.BrandDataVO;
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO;
import com.alrilix.sbgerpapplication.event.StatusEvent;
import com.alrilix.sbgerpapplication.ui.address_book.shipping_address.ShippingAddressActivity;
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity;

import org.greenrobot.eventbus.EventBus;


/**
 * One class serves all the buttons, so construct one instance per button with the actionId of the
 * case it should run.
 */
public final class ShippingAddressClickListener implements View.OnClickListener {
    public final int actionId;
    public final ShippingAddressActivity activity;

    public ShippingAddressClickListener(ShippingAddressActivity shippingAddressActivity, int i) {
        this.actionId = i;
        this.activity = shippingAddressActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 4 are handled explicitly, and any other value, not just 5, falls through to the
        // default delete path.
        switch (this.actionId) {
            case 0: {
                ShippingAddressActivity.Companion companion = ShippingAddressActivity.Companion;
                // Case 0 behaves like the system back button.
                this.activity.onBackPressed();
                return;
            }
            case 1: {
                ShippingAddressActivity.Companion companion = ShippingAddressActivity.Companion;
                // Case 1 opens WishlistActivity with "Wishlists" as the string argument to
                // newIntent, without finishing this screen.
                this.activity.startActivity(WishlistActivity.Companion.newIntent(this.activity, "Wishlists"));
                return;
            }
            case 2: {
                ShippingAddressActivity.Companion companion = ShippingAddressActivity.Companion;
                EventBus eventBus = EventBus.getDefault();
                // The status event is posted before MainActivity starts and this screen finishes;
                // sticky, so the stopped MainActivity gets it when it starts again.
                eventBus.postSticky(new StatusEvent("add_to_cart"));
                // Calling finish() after startActivity takes this screen off the back stack, so
                // pressing back in MainActivity does not return here.
                this.activity.startActivity(MainActivity.Companion.replaceFragment(this.activity));
                this.activity.finish();
                return;
            }
            case 3: {
                ShippingAddressActivity.Companion companion = ShippingAddressActivity.Companion;
                // Case 3 shows a blank ShippingAddressFragment for adding an address; its only
                // argument is register_user_id with the fixed value 11, and there is no
                // child_partner_id as in the edit path.
                FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                ShippingAddressFragment fragment = new ShippingAddressFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("register_user_id", 11);
                fragment.setArguments(bundle);
                fragment.show(transaction, "add shipping address");
                return;
            }
            case 4: {
                ShippingAddressActivity.Companion companion = ShippingAddressActivity.Companion;
                // Case 4 edits the address that the activity currently has selected, copying its
                // fields into the dialog's arguments.
                ShippingAddressDataVO selectedAddress = this.activity.selectedAddress;
                if (selectedAddress != null) {
                    FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    ShippingAddressFragment fragment = new ShippingAddressFragment();
                    Bundle bundle = new Bundle();
                    Integer partnerId = selectedAddress.getId();
                    bundle.putInt("child_partner_id", partnerId.intValue());
                    // instanceof String is false for null, so absent text fields leave their keys
                    // out of the bundle instead of storing "null"; email, phone, street and zip
                    // follow the same rule.
                    if (selectedAddress.getName() instanceof String) {
                        bundle.putString("name", String.valueOf(selectedAddress.getName()));
                    }
                    if (selectedAddress.getEmail() instanceof String) {
                        bundle.putString("email", String.valueOf(selectedAddress.getEmail()));
                    }
                    if (selectedAddress.getPhone() instanceof String) {
                        bundle.putString("phone", String.valueOf(selectedAddress.getPhone()));
                    }
                    if (selectedAddress.getStreet() instanceof String) {
                        bundle.putString("street", String.valueOf(selectedAddress.getStreet()));
                    }
                    if (selectedAddress.getZip() instanceof String) {
                        bundle.putString("zip", String.valueOf(selectedAddress.getZip()));
                    }
                    // Each reference id is added only when both the BrandDataVO and its id are
                    // non-null, so the intValue unboxing below never meets null; for example, a
                    // state_id object with a null id leaves "state_id" unset.
                    BrandDataVO state_id = selectedAddress.getState_id();
                    if ((state_id != null ? state_id.getId() : null) != null) {
                        BrandDataVO state = selectedAddress.getState_id();
                        Integer stateId = state != null ? state.getId() : null;
                        bundle.putInt("state_id", stateId.intValue());
                    }
                    BrandDataVO city_id = selectedAddress.getCity_id();
                    if ((city_id != null ? city_id.getId() : null) != null) {
                        BrandDataVO city = selectedAddress.getCity_id();
                        Integer cityId = city != null ? city.getId() : null;
                        bundle.putInt("city_id", cityId.intValue());
                    }
                    BrandDataVO township_id = selectedAddress.getTownship_id();
                    if ((township_id != null ? township_id.getId() : null) != null) {
                        BrandDataVO township = selectedAddress.getTownship_id();
                        Integer townshipId = township != null ? township.getId() : null;
                        bundle.putInt("township_id", townshipId.intValue());
                    }
                    fragment.setArguments(bundle);
                    // This is the same fragment class as in case 3, told apart by its arguments
                    // and its tag.
                    fragment.show(transaction, "edit shipping address");
                    return;
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, "Please select shipping address(s).", 0).show();
                return;
            }
            default: {
                ShippingAddressActivity.Companion companion = ShippingAddressActivity.Companion;
                // Delete asks for confirmation first, so nothing happens unless an address is
                // selected and OK is pressed.
                if (this.activity.selectedAddress != null) {
                    // The ClickActionLambda built with id 2 is handed to the OK button's listener,
                    // while Cancel gets a listener without it.
                    ClickActionLambda clickAction = new ClickActionLambda(this.activity, 2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle("Confirm Dialog!!");
                    builder.setMessage("Are you sure you want to delete?");
                    // The dialog is not cancelable, so back or an outside tap cannot dismiss it
                    // and the user must pick OK or Cancel.
                    builder.setCancelable(false);
                    OkClickListener okListener = new OkClickListener(clickAction, 0);
                    builder.setPositiveButton("OK", okListener);
                    CancelClickListener cancelListener = new CancelClickListener(0);
                    builder.setNegativeButton("Cancel", cancelListener);
                    builder.create().show();
                    return;
                }
                Toast.makeText(this.activity, "Please select shipping address(s).", 0).show();
                return;
            }
        }
    }
}
