/*
 * Presenter shared by the order-list tabs, holding the order and user APIs and the preferences.
 * showOrders and logout follow one pattern: show loading, pair a success and an error
 * MyOrderListsCallback in a ConsumerSingleObserver, send the request on io and deliver on the main
 * thread, hide loading in doFinally and store the observer in disposable. onViewDestroyed disposes
 * whatever was stored last.
 */
package app.order;

import app.category.InvokeConsumer;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.OrderApi;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import prefs.PrefHelper;

/**
 * Presenter of the order-list tabs. The tabs send their own list requests through apiService;
 * this class sends the to-receive list and the logout. Results go through MyOrderListsCallback
 * (2/3 to-receive, 8/9 logout).
 */
public final class OrderPresenter extends BasePresenter<PelraLiaView> {
    /**
     * Public, because the tabs also store their own request observers here; each store replaces
     * the previous one.
     */
    public Disposable disposable;
    public final OrderApi apiService;
    public final UserApi userApi;
    public final PrefHelper prefHelper;

    public OrderPresenter(PelraLiaView view, PrefHelper prefHelper) {
        super(view);
        this.prefHelper = prefHelper;
        this.apiService = ApiFactory.INSTANCE.getOrderApi();
        this.userApi = ApiFactory.INSTANCE.getUserApi();
    }

    private String sessionId() {
        // Null when no session is saved; it is sent as it is.
        return prefHelper.prefs.getString("session_id", null);
    }

    /**
     * Requests the to-ship order list through getToShipOrderLists.
     */
    public void showOrders() {
        getView().showLoading();
        ConsumerSingleObserver<Object> observer = new ConsumerSingleObserver<>(
                new InvokeConsumer(new MyOrderListsCallback(this, 2), 0),
                new InvokeConsumer(new MyOrderListsCallback(this, 3), 1));
        // subscribeOn puts the request on io wherever it sits in the chain; observeOn delivers the
        // callbacks on the main thread.
        apiService.getToShipOrderLists(new JsonRpcRequest("2.0"), "mobile", sessionId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(new OrderPresenterAction(this, 0))
                .subscribe(observer);
        // The observer is itself the Disposable, so keeping it lets onViewDestroyed cancel the
        // request.
        disposable = observer;
    }

    public void logout() {
        getView().showLoading();
        ConsumerSingleObserver<Object> observer = new ConsumerSingleObserver<>(
                new InvokeConsumer(new MyOrderListsCallback(this, 8), 2),
                new InvokeConsumer(new MyOrderListsCallback(this, 9), 3));
        // Logout sends only the JSON-RPC version and the session id.
        userApi.logout(new JsonRpcRequest("2.0"), sessionId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(new OrderPresenterAction(this, 1))
                .subscribe(observer);
        // Replaces the reference to any request still running.
        disposable = observer;
    }

    @Override
    public void onViewDestroyed() {
        // Null when no request has been started.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
