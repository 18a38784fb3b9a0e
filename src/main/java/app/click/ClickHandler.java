/*
 * Runs the click action for many screens and list rows from one View.OnClickListener class, with
 * each instance fixed to an integer kind and a target object at construction. For list rows, the
 * click reads the holder's bound data and current adapter position and passes them to the holder's
 * delegate, which owns the behaviour. For screens, the click starts another activity, finishes the
 * current one, posts an EventBus event, or builds and shows a logout dialog. Each case casts the
 * target to one exact type, so the kind and the target must be paired correctly when the listener
 * is created.
 */
package app.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.kbzbank.payment.sdk.callback.CallbackResultActivity;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.remote.response.PaymentAcquirersResponseDataVO;
import com.alrilix.sbgerpapplication.data.vo.BlogListsDataVO;
import com.alrilix.sbgerpapplication.data.vo.BrandDataVO;
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO;
import com.alrilix.sbgerpapplication.data.vo.MainCategoriesDataVO;
import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO;
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO;
import com.alrilix.sbgerpapplication.data.vo.ProductAttributeColorValueDataVO;
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO;
import com.alrilix.sbgerpapplication.data.vo.QuickOrderDataVO;
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO;
import com.alrilix.sbgerpapplication.delegate.BrandListDelegate;
import com.alrilix.sbgerpapplication.delegate.CategoryNewProductDelegate;
import com.alrilix.sbgerpapplication.delegate.MainCategoryDataDelegate;
import com.alrilix.sbgerpapplication.delegate.MyOrderListItemDelegate;
import com.alrilix.sbgerpapplication.delegate.NewFeedsListItemDelegate;
import com.alrilix.sbgerpapplication.delegate.OfficeAddressListDelegate;
import com.alrilix.sbgerpapplication.delegate.PaymentMethodDelegate;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;
import com.alrilix.sbgerpapplication.delegate.QuickOrderDelegate;
import com.alrilix.sbgerpapplication.delegate.RemoveItemDelegate;
import com.alrilix.sbgerpapplication.delegate.ShippingAddressListDelegate;
import com.alrilix.sbgerpapplication.event.RegisterStatusEvent;
import com.alrilix.sbgerpapplication.event.StatusEvent;
import com.alrilix.sbgerpapplication.ui.add_and_edit_office_and_shipping_address.AddAndEditOfficeAndShipAddressActivity;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.mpu.MPUWebViewActivity;
import com.alrilix.sbgerpapplication.ui.my_order_detail.MyOrderDetailActivity;
import com.alrilix.sbgerpapplication.ui.order.OrderConfirmDetailActivity;
import com.alrilix.sbgerpapplication.ui.order_confirm.OrderConfirmActivity;
import com.alrilix.sbgerpapplication.ui.our_location.branches.BranchesActivity;
import com.alrilix.sbgerpapplication.ui.product_detail.photo_zoom.PhotoZoomActivity;
import com.alrilix.sbgerpapplication.ui.splash.advertise.AdvertiseActivity;
import com.alrilix.sbgerpapplication.ui.success.OrderSuccessActivity;

import accountdetail.AccountFragment;
import accountdetail.DialogActionListener;
import accountdetail.DialogDismissListener;

import org.greenrobot.eventbus.EventBus;

import location.OurLocationFragment;

import app.adapter.ProductImageSliderAdapter;

import prefs.PrefHelper;

import splash.MainFragment;

import app.viewholder.DetailViewHolder;
import app.viewholder.ProductItemHolder2;
import app.viewholder.ListItemHolder;
import app.viewholder.MultiItemViewHolder;
import app.viewholder.ProductViewHolder;
import app.viewholder.ProductColorViewHolder;
import app.viewholder.ProductItemHolder;
import app.viewholder.ProductViewHolder2;

/**
 * Instances hold no mutable state of their own, so one instance can be set on a view and reused
 * across clicks. Any state a click changes lives on the target.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Values 0 to 25 each have their own case. Any other value, including negatives, falls to the
     * default branch, which requires a MainFragment target.
     */
    public final int kind;
    /**
     * Kept as Object so one class can serve every screen. A target whose type does not match the
     * kind only fails with ClassCastException when the view is clicked, not when the listener is
     * built.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order. Neither value is
     * checked here.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // One shared listener; "kind" selects which screen's click action runs on "target".
    @Override
    public final void onClick(View v) {
        // Every case ends in return, so exactly one action runs per click and no case falls
        // through to the next.
        switch (kind) {
            case 0: {
                CallbackResultActivity activity = (CallbackResultActivity) target;
                OrderSuccessActivity.Companion launcher = OrderSuccessActivity.Companion;
                Integer code = activity.u;
                // A null code becomes 0, and the two strings below become empty when null, so the
                // success intent never receives null. For example, u = null, t = "A" and v = null
                // produce the values 0, "A" and "".
                int codeValue = code != null ? code.intValue() : 0;
                String first = activity.t;
                String firstValue = first == null ? "" : first;
                String second = activity.v;
                activity.startActivity(launcher.newOrderSuccessIntent(activity, codeValue, firstValue, second != null ? second : ""));
                return;
            }
            case 1: {
                ProductImageSliderAdapter holder = (ProductImageSliderAdapter) target;
                // The delegate receives the holder's whole list of image URLs, not just the tapped
                // image.
                holder.delegate.onTapPhotoLists(holder.imageUrls);
                return;
            }
            case 2: {
                // Data and position are read when the click happens, so the delegate sees the row
                // as it is currently bound, not as it was when the listener was attached.
                ProductItemHolder holder = (ProductItemHolder) target;
                ((ProductListItemDelegate) holder.delegate).onTapFavorite((ProductDataVO) holder.getData(), holder.getItemPosition());
                return;
            }
            case 3: {
                ListItemHolder holder = (ListItemHolder) target;
                ((BrandListDelegate) holder.delegate).onTapBrand((BrandDataVO) holder.getData());
                return;
            }
            case 4: {
                ListItemHolder holder = (ListItemHolder) target;
                ((CategoryNewProductDelegate) holder.delegate).onTapCategory((MainCategoriesDataVO) holder.getData(), holder.getItemPosition());
                return;
            }
            case 5: {
                ListItemHolder holder = (ListItemHolder) target;
                ((MainCategoryDataDelegate) holder.delegate).onTapMainCategory((MainCategoriesDataVO) holder.getData(), holder.getItemPosition());
                return;
            }
            case 6: {
                // Only the cart item is passed here; no position goes to onUpdateItem.
                ProductItemHolder2 holder = (ProductItemHolder2) target;
                ((RemoveItemDelegate) holder.delegate).onUpdateItem((CartProductDataVO) holder.getData());
                return;
            }
            case 7: {
                ProductViewHolder holder = (ProductViewHolder) target;
                ((MyOrderListItemDelegate) holder.delegate).onTapViewDetails((MyOrderListsDataVO) holder.getData());
                return;
            }
            case 8: {
                MultiItemViewHolder holder = (MultiItemViewHolder) target;
                ((NewFeedsListItemDelegate) holder.delegate).onTapNewsFeed((BlogListsDataVO) holder.getData());
                return;
            }
            case 9: {
                DetailViewHolder holder = (DetailViewHolder) target;
                ((OfficeAddressListDelegate) holder.delegate).onTapAddress((OfficeAddressDataVO) holder.getData(), holder.getItemPosition());
                return;
            }
            case 10: {
                MultiItemViewHolder holder = (MultiItemViewHolder) target;
                ((PaymentMethodDelegate) holder.delegate).onTapPaymentMethod((PaymentAcquirersResponseDataVO) holder.getData(), holder.getItemPosition());
                return;
            }
            case 11: {
                ProductViewHolder2 holder = (ProductViewHolder2) target;
                // Case 13 runs the same steps for the same holder type.
                ProductDataVO vo = (ProductDataVO) holder.getData();
                int position = holder.getItemPosition();
                holder.delegate.onTapFavorite(vo, position);
                return;
            }
            case 12: {
                ProductColorViewHolder holder = (ProductColorViewHolder) target;
                // The position is saved on the holder before the delegate call, so the holder
                // keeps the index of the last tapped colour for any later reads of
                // holder.position.
                holder.position = holder.getItemPosition();
                ProductAttributeColorValueDataVO vo = (ProductAttributeColorValueDataVO) holder.getData();
                int position = holder.position;
                holder.colorDelegate.onTapProductAttributeColor(vo, position);
                return;
            }
            case 13: {
                ProductViewHolder2 holder = (ProductViewHolder2) target;
                ProductDataVO vo = (ProductDataVO) holder.getData();
                int position = holder.getItemPosition();
                holder.delegate.onTapFavorite(vo, position);
                return;
            }
            case 14: {
                ProductItemHolder holder = (ProductItemHolder) target;
                QuickOrderDelegate delegate = (QuickOrderDelegate) holder.delegate;
                // The holder's delegate is checked for null in this case, so a holder with no
                // delegate ignores the tap instead of throwing.
                if (delegate != null) {
                    delegate.onTapQuickOrder((QuickOrderDataVO) holder.getData());
                }
                return;
            }
            case 15: {
                DetailViewHolder holder = (DetailViewHolder) target;
                ((ShippingAddressListDelegate) holder.delegate).onTapAddress((ShippingAddressDataVO) holder.getData(), holder.getItemPosition());
                return;
            }
            case 16: {
                Fragment fragment = (AccountFragment) target;
                // A new dialog is built on each click and shown at the end. requireContext throws
                // IllegalStateException if the fragment is not attached.
                Dialog dialog = new Dialog(fragment.requireContext());
                dialog.requestWindowFeature(1);
                // With cancelable set to false, neither back press nor a touch outside the dialog
                // closes it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.logout_dialog);
                View logoutButton = (Button) dialog.findViewById(R.id.btnLogout);
                View cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
                // Both listeners receive the dialog, and the logout listener also receives the
                // fragment, so each can act on the same dialog instance.
                logoutButton.setOnClickListener(new DialogActionListener(fragment, dialog, 0));
                cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                return;
            }
            case 17: {
                Activity activity = (AddAndEditOfficeAndShipAddressActivity) target;
                // The event is posted sticky, as the checkout behind this screen is stopped and
                // gets it when it starts again.
                EventBus.getDefault().postSticky(new StatusEvent("EditAddress"));
                // The screen finishes only after the event has been posted.
                activity.finish();
                return;
            }
            case 18: {
                AuthenticateActivity activity = (AuthenticateActivity) target;
                // This is a plain post, not a sticky one, so only subscribers registered at this
                // moment receive it. The back press that follows then leaves the screen.
                EventBus.getDefault().post(new RegisterStatusEvent(""));
                activity.onBackPressed();
                return;
            }
            case 19: {
                Activity activity = (MPUWebViewActivity) target;
                // The web view closes without posting any event or passing any result back.
                activity.finish();
                return;
            }
            case 20: {
                MyOrderDetailActivity activity = (MyOrderDetailActivity) target;
                Toast.makeText(activity, "Go Back", 1).show();
                activity.onBackPressed();
                // The toast is shown before the back press, so it remains visible after the screen
                // is gone.
                return;
            }
            case 21: {
                Context context = (OrderConfirmDetailActivity) target;
                // This screen is not finished here, unlike in case 22, so it stays on the back
                // stack beneath the new main screen.
                context.startActivity(MainActivity.Companion.newIntent(context));
                return;
            }
            case 22: {
                OrderConfirmActivity activity = (OrderConfirmActivity) target;
                OrderConfirmDetailActivity.Companion launcher = OrderConfirmDetailActivity.Companion;
                Integer orderId = activity.getSaleOrderId();
                // A null sale order id is passed on as 0.
                activity.startActivity(launcher.newOrderConfirmDetailIntent(activity, orderId != null ? orderId.intValue() : 0));
                // Finishing after the start means pressing back from the detail screen does not
                // return to this confirm screen.
                activity.finish();
                return;
            }
            case 23: {
                Fragment fragment = (OurLocationFragment) target;
                BranchesActivity.Companion launcher = BranchesActivity.Companion;
                // The context comes from requireContext, so a click while the fragment is detached
                // throws before any navigation happens.
                Context context = fragment.requireContext();
                fragment.startActivity(launcher.newBranchesIntent(context));
                return;
            }
            case 24: {
                Activity activity = (PhotoZoomActivity) target;
                activity.finish();
                return;
            }
            case 25: {
                AdvertiseActivity activity = (AdvertiseActivity) target;
                // When canContinue is false the tap does nothing. When it is true, the advert
                // screen is not finished and stays beneath the main screen.
                if (activity.canContinue) {
                    activity.startActivity(MainActivity.Companion.newIntent(activity));
                }
                return;
            }
            default: {
                MainFragment fragment = (MainFragment) target;
                // The flag is written before navigating. If prefHelper is null, the write is
                // skipped but navigation still goes ahead.
                PrefHelper prefHelper = fragment.prefHelper;
                if (prefHelper != null) {
                    prefHelper.putBoolean2("is_advertise", true);
                }
                Context context = fragment.requireContext();
                fragment.startActivity(MainActivity.Companion.newIntent(context));
                Activity activity = fragment.getActivity();
                // The host activity is finished so that back from the main screen does not return
                // to it. The null check skips this when the fragment has no activity.
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
        }
    }
}
