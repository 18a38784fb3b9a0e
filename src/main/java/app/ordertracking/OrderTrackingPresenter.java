package app.ordertracking;

import a4.l_2;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.OrderApi;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;

import ga.b_2;

import ja.a_2;

import prefs.PrefHelper;

public final class OrderTrackingPresenter extends BasePresenter {
    /**
     * Public and not set in this class, so onViewDestroyed must allow it to be null.
     */
    public a_2 disposable;
    public final OrderApi orderApi;
    public final PrefHelper repository;
    public final UserApi userApi;

    /**
     * Both APIs come from the shared ApiFactory.INSTANCE; only the view and prefHelper are passed
     * in.
     */
    public OrderTrackingPresenter(OrderTrackingView orderTrackingView, PrefHelper prefHelper) {
        super(orderTrackingView);
        l_2.l(orderTrackingView, "orderTrackingView");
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
        a_2 currentDisposable = this.disposable;
        // Skips disposal when nothing was ever assigned.
        if (currentDisposable != null) {
            b_2.b(currentDisposable);
        }
    }
}
