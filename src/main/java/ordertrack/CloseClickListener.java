/*
 * Click listener that closes the order tracking details screen by calling finish on the activity
 * it was built with; both switch branches do the same, so the variant has no effect.
 */
package ordertrack;

import android.view.View;

import com.alrilix.sbgerpapplication.ui.order_tracking.details.OrderTrackingDetailsActivity;

public final class CloseClickListener implements View.OnClickListener {
   public final int variant;
   public final OrderTrackingDetailsActivity activity;

   public CloseClickListener(OrderTrackingDetailsActivity activity, int variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int variant = this.variant;
      OrderTrackingDetailsActivity activity = this.activity;
      switch(variant) {
      case 0:
         activity.finish();
         break;
      default:
         activity.finish();
      }

   }
}
