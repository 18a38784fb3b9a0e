/*
 * Fetches tracking data for one order and shows loading around the call. The request object is
 * built with "2.0" and the order number, sent with "mobile" and the stored session id, run on the
 * io scheduler and delivered on the main thread, with TrackingDetailsHandler variants 0 and 1
 * taking the success and error values. The observer is kept in subscription so onViewDestroyed can
 * dispose it.
 */
package ordertrack;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.OrderApi;
import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.base.BaseView;

import app.category.InvokeConsumer;

import com.alrilix.sbgerpapplication.data.remote.request.OrderTrackingDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.OrderTrackingJsonPRCRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import prefs.PrefHelper;

public final class OrderTrackPresenter extends BasePresenter {
   public Disposable subscription;
   public final OrderApi orderApi;
   public final PrefHelper repository;

   public OrderTrackPresenter(OrderTrackView orderTrackView, PrefHelper prefHelper) {
      super(orderTrackView);
      this.repository = prefHelper;
      this.orderApi = ApiFactory.INSTANCE.getOrderApi();
   }

   /** Loads the whole tracking record of one order; TrackingDetailsHandler fills the screen. */
   public final void getOrderTrackingData(String orderNumber) {
      // The view is captured once, so the doFinally method reference hides loading on this same
      // instance.
      BaseView view = (BaseView) getView();
      view.showLoading();
      // Built before subscribing because ConsumerSingleObserver is itself the Disposable stored
      // below.
      ConsumerSingleObserver<Object> observer = new ConsumerSingleObserver<>(
              new InvokeConsumer(new TrackingDetailsHandler(this, 0), 0),
              new InvokeConsumer(new TrackingDetailsHandler(this, 1), 1));
      orderApi.orderTracking(new OrderTrackingJsonPRCRequest("2.0", new OrderTrackingDataRequest(orderNumber)), "mobile",
              repository.prefs.getString("session_id", null))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .doFinally(view::hideLoading)
              .subscribe(observer);
      subscription = observer;
   }

   @Override
   public final void onViewCreated() {
   }

   @Override
   public final void onViewDestroyed() {
      Disposable subscription = this.subscription;
      if (subscription != null) {
         subscription.dispose();
      }

   }
}
