/*
 * Presenter for the order tracking view. The constructor takes the view and a PrefHelper, and it
 * pulls the order and user API clients from the ApiFactory singleton. Its lifecycle hooks do no
 * work on creation. On destruction they only dispose any subscription stored in the public
 * disposable field.
 */
package app.ordertracking;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.OrderApi;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;

import io.reactivex.disposables.Disposable;

import prefs.PrefHelper;

public final class OrderTrackingPresenter extends BasePresenter {
    /**
     * Nothing in this class assigns this field, so it stays null, and destroy does nothing, until
     * other code stores a subscription here.
     */
    public Disposable disposable;
    public final OrderApi orderApi;
    public final PrefHelper repository;
    public final UserApi userApi;

    public OrderTrackingPresenter(OrderTrackingView orderTrackingView, PrefHelper prefHelper) {
        super(orderTrackingView);
        // Only the view is null-checked, and only after super has already received it; prefHelper
        // is stored as given, even if null.
        Intrinsics.checkNotNullParameter(orderTrackingView, "orderTrackingView");
        this.repository = prefHelper;
        ApiFactory apiFactory = ApiFactory.INSTANCE;
        this.orderApi = apiFactory.getOrderApi();
        this.userApi = apiFactory.getUserApi();
    }

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        // The field is read once into a local, so the null check and the dispose call act on the
        // same reference.
        Disposable currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }
    }
}
