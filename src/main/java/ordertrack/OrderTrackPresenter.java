package ordertrack;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.OrderApi;
import com.alrilix.sbgerpapplication.base.BasePresenter;

import observers.SubscriptionHandle;

import prefs.PrefHelper;

import rxinternal.RxDisposables;

/**
 * Presenter for order tracking. It takes the order API from the shared factory once per instance.
 */
public final class OrderTrackPresenter extends BasePresenter {
   public SubscriptionHandle subscription;
   public final OrderApi orderApi;
   public final PrefHelper repository;

   public OrderTrackPresenter(OrderTrackView orderTrackView, PrefHelper prefHelper) {
      super(orderTrackView);
      this.repository = prefHelper;
      this.orderApi = ApiFactory.INSTANCE.getOrderApi();
   }

   @Override
   public final void onViewCreated() {
   }

   @Override
   public final void onViewDestroyed() {
      // Read into a local so the check and dispose use one handle. When no subscription was set,
      // destroy does nothing.
      SubscriptionHandle subscription = this.subscription;
      if (subscription != null) {
         RxDisposables.dispose(subscription);
      }

   }
}
