/*
 * Handles the office address screen's clicks, with action picking the behaviour. Code 0 goes back,
 * 1 opens the address dialog filled from editAddress, and 2 opens it filled from selectedAddress
 * plus its id. Code 3 asks before deleting the selected address, 4 opens the wishlist or the login
 * screen, and any other code returns to the main screen. Activity fields editAddress,
 * selectedAddress and isLoggedIn are read at click time, not when the listener is built.
 */
package app.officeaddress;

import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.data.vo.BrandDataVO;
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO;
import com.alrilix.sbgerpapplication.event.StatusEvent;
import com.alrilix.sbgerpapplication.ui.address_book.office_address.OfficeAddressActivity;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.dialogs.CancelClickListener;
import app.dialogs.OkClickListener;

import accountdetail.ClickActionLambda;

import app.address.OfficeAddressDialogFragment;

import androidx.appcompat.app.AlertDialog;

public final class OfficeAddressClickListener implements android.view.View.OnClickListener {
    // Selects which click action this listener performs.
    public final int action;
    public final OfficeAddressActivity activity;

    /**
     * One listener is built per button, each with its own action code.
     */
    public OfficeAddressClickListener(OfficeAddressActivity officeAddressActivity, int i) {
        this.action = i;
        this.activity = officeAddressActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        int i = this.action;
        // Action code handed to ClickActionLambda when a delete is confirmed in case 3.
        int i2 = 1;
        Integer id;
        String str = "this$0";
        // Null fallback for the state and city ids; the township branch assigns the id to obj
        // itself, so township must stay the last id read in each case.
        Integer obj = null;
        OfficeAddressActivity officeAddressActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(officeAddressActivity, "this$0");
                officeAddressActivity.onBackPressed();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(officeAddressActivity, str);
                FragmentManager supportFragmentManager = officeAddressActivity.getSupportFragmentManager();
                // getClass() throws NullPointerException if the fragment manager is null, before
                // any transaction starts.
                supportFragmentManager.getClass();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                OfficeAddressDataVO officeAddressDataVO = officeAddressActivity.editAddress;
                // editAddress must be set before this button is clicked, or this check throws.
                Intrinsics.checkNotNull(officeAddressDataVO);
                OfficeAddressDialogFragment officeAddressDialogFragment = new OfficeAddressDialogFragment();
                Bundle bundle = new Bundle();
                // The instanceof test rejects null and any non-string value, so a missing field
                // becomes an absent key rather than "null".
                if (officeAddressDataVO.getName() instanceof String) {
                    bundle.putString("name", String.valueOf(officeAddressDataVO.getName()));
                }
                if (officeAddressDataVO.getEmail() instanceof String) {
                    bundle.putString("email", String.valueOf(officeAddressDataVO.getEmail()));
                }
                if (officeAddressDataVO.getPhone() instanceof String) {
                    bundle.putString("phone", String.valueOf(officeAddressDataVO.getPhone()));
                }
                // Type only needs to be non-null; whatever it holds is stored as its
                // String.valueOf text.
                if (officeAddressDataVO.getType() != null) {
                    bundle.putString("type", String.valueOf(officeAddressDataVO.getType()));
                }
                if (officeAddressDataVO.getStreet() instanceof String) {
                    bundle.putString("street", String.valueOf(officeAddressDataVO.getStreet()));
                }
                BrandDataVO state_id = officeAddressDataVO.getState_id();
                // An id is written only when both the BrandDataVO and its id are non-null: a state
                // with id 5 gives "state_id" = 5, while a null state leaves the key out.
                if ((state_id != null ? state_id.getId() : obj) != null) {
                    BrandDataVO state_id2 = officeAddressDataVO.getState_id();
                    if (state_id2 != null) {
                        id = state_id2.getId();
                    } else {
                        id = obj;
                    }
                    Intrinsics.checkNotNull(id);
                    bundle.putInt("state_id", id.intValue());
                }
                BrandDataVO city_id = officeAddressDataVO.getCity_id();
                if ((city_id != null ? city_id.getId() : obj) != null) {
                    BrandDataVO city_id2 = officeAddressDataVO.getCity_id();
                    if (city_id2 != null) {
                        id = city_id2.getId();
                    } else {
                        id = obj;
                    }
                    Intrinsics.checkNotNull(id);
                    bundle.putInt("city_id", id.intValue());
                }
                BrandDataVO township_id = officeAddressDataVO.getTownship_id();
                if ((township_id != null ? township_id.getId() : obj) != null) {
                    BrandDataVO township_id2 = officeAddressDataVO.getTownship_id();
                    if (township_id2 != null) {
                        obj = township_id2.getId();
                    }
                    Intrinsics.checkNotNull(obj);
                    bundle.putInt("township_id", obj.intValue());
                }
                if (officeAddressDataVO.getZip() instanceof String) {
                    bundle.putString("zip", String.valueOf(officeAddressDataVO.getZip()));
                }
                officeAddressDialogFragment.setArguments(bundle);
                // The dialog reads the bundle as its arguments; the tag marks this as the add
                // flow.
                officeAddressDialogFragment.show(transaction, "add office address");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(officeAddressActivity, str);
                // Editing needs a selected address; with none, only the toast at the end of this
                // case runs.
                if (officeAddressActivity.selectedAddress != null) {
                    FragmentManager supportFragmentManager2 = officeAddressActivity.getSupportFragmentManager();
                    supportFragmentManager2.getClass();
                    FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                    OfficeAddressDataVO officeAddressDataVO2 = officeAddressActivity.selectedAddress;
                    Intrinsics.checkNotNull(officeAddressDataVO2);
                    OfficeAddressDialogFragment officeAddressDialogFragment2 = new OfficeAddressDialogFragment();
                    Bundle bundle2 = new Bundle();
                    Integer id2 = officeAddressDataVO2.getId();
                    Intrinsics.checkNotNull(id2);
                    // The address id goes in as "child_partner_id" and must be non-null. Unlike
                    // case 1, no "type" key is written here.
                    bundle2.putInt("child_partner_id", id2.intValue());
                    if (officeAddressDataVO2.getName() instanceof String) {
                        bundle2.putString("name", String.valueOf(officeAddressDataVO2.getName()));
                    }
                    if (officeAddressDataVO2.getEmail() instanceof String) {
                        bundle2.putString("email", String.valueOf(officeAddressDataVO2.getEmail()));
                    }
                    if (officeAddressDataVO2.getPhone() instanceof String) {
                        bundle2.putString("phone", String.valueOf(officeAddressDataVO2.getPhone()));
                    }
                    if (officeAddressDataVO2.getStreet() instanceof String) {
                        bundle2.putString("street", String.valueOf(officeAddressDataVO2.getStreet()));
                    }
                    BrandDataVO state_id3 = officeAddressDataVO2.getState_id();
                    if ((state_id3 != null ? state_id3.getId() : obj) != null) {
                        BrandDataVO state_id4 = officeAddressDataVO2.getState_id();
                        if (state_id4 != null) {
                            id = state_id4.getId();
                        } else {
                            id = obj;
                        }
                        Intrinsics.checkNotNull(id);
                        bundle2.putInt("state_id", id.intValue());
                    }
                    BrandDataVO city_id3 = officeAddressDataVO2.getCity_id();
                    if ((city_id3 != null ? city_id3.getId() : obj) != null) {
                        BrandDataVO city_id4 = officeAddressDataVO2.getCity_id();
                        if (city_id4 != null) {
                            id = city_id4.getId();
                        } else {
                            id = obj;
                        }
                        Intrinsics.checkNotNull(id);
                        bundle2.putInt("city_id", id.intValue());
                    }
                    BrandDataVO township_id3 = officeAddressDataVO2.getTownship_id();
                    if ((township_id3 != null ? township_id3.getId() : obj) != null) {
                        BrandDataVO township_id4 = officeAddressDataVO2.getTownship_id();
                        if (township_id4 != null) {
                            obj = township_id4.getId();
                        }
                        Intrinsics.checkNotNull(obj);
                        bundle2.putInt("township_id", obj.intValue());
                    }
                    if (officeAddressDataVO2.getZip() instanceof String) {
                        bundle2.putString("zip", String.valueOf(officeAddressDataVO2.getZip()));
                    }
                    officeAddressDialogFragment2.setArguments(bundle2);
                    officeAddressDialogFragment2.show(transaction2, "edit office address");
                    return;
                }
                // The 0 argument is Toast.LENGTH_SHORT.
                Toast.makeText(officeAddressActivity, "Please select office address(s).", 0).show();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(officeAddressActivity, str);
                if (officeAddressActivity.selectedAddress != null) {
                    // Deletion runs only through the OK button, which calls this lambda;
                    // setCancelable(false) means the dialog closes only through OK or Cancel.
                    ClickActionLambda clickActionLambda = new ClickActionLambda(officeAddressActivity, i2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(officeAddressActivity);
                    builder.setTitle("Confirm Dialog!!");
                    builder.setMessage("Are you sure you want to delete?");
                    builder.setCancelable(false);
                    OkClickListener okClickListener = new OkClickListener(clickActionLambda, 0);
                    builder.setPositiveButton("OK", okClickListener);
                    CancelClickListener cancelClickListener = new CancelClickListener(0);
                    builder.setNegativeButton("Cancel", cancelClickListener);
                    builder.create().show();
                } else {
                    Toast.makeText(officeAddressActivity, "Please select office address(s).", 0).show();
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(officeAddressActivity, str);
                Boolean bool = officeAddressActivity.isLoggedIn;
                // A null isLoggedIn counts as logged out, so the login screen opens instead.
                if (bool != null && bool.booleanValue()) {
                    officeAddressActivity.startActivity(WishlistActivity.Companion.newIntent(officeAddressActivity, "Wishlists"));
                    return;
                }
                officeAddressActivity.startActivity(AuthenticateActivity.Companion.newIntent(officeAddressActivity));
                return;
            default:
                Intrinsics.checkNotNullParameter(officeAddressActivity, str);
                // Posts a sticky "add_to_cart" StatusEvent first, which the stopped main screen gets
                // when it starts again. It then opens the main screen and finishes this activity.
                EventBus.getDefault().postSticky(new StatusEvent("add_to_cart"));
                officeAddressActivity.startActivity(MainActivity.Companion.newIntent(officeAddressActivity));
                officeAddressActivity.finish();
                return;
        }
    }
}
