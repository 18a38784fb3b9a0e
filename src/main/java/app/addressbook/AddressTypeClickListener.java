/*
 * Opens an address list screen on click. Mode 0 starts the office address list titled "Office
 * Address List", and any other mode starts the shipping address list titled "Shipping Address
 * List".
 */
package app.addressbook;

import android.util.Log;
import android.view.View;

import com.alrilix.sbgerpapplication.ui.address_book.AddressBookActivity;
import com.alrilix.sbgerpapplication.ui.address_book.office_address.OfficeAddressActivity;
import com.alrilix.sbgerpapplication.ui.address_book.shipping_address.ShippingAddressActivity;

public final class AddressTypeClickListener implements View.OnClickListener {
    public final int mode;
    public final AddressBookActivity activity;

    public AddressTypeClickListener(AddressBookActivity activity, int type) {
        this.mode = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both branches log the same message; they differ only in the activity started and the
        // title passed to it.
        switch (mode) {
            case 0:
                Log.d("ContentValues", "Go account detail!");
                activity.startActivity(
                        OfficeAddressActivity.Companion.startReservations(activity, "Office Address List"));

                break;
            default:
                Log.d("ContentValues", "Go account detail!");
                activity.startActivity(
                        ShippingAddressActivity.Companion.startReservations(activity, "Shipping Address List"));
                break;
        }
    }
}
