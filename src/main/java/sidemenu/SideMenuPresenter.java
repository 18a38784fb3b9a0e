/*
 * Presenter behind the side menu. It fetches the signed-in user's details through the user API,
 * using the stored session id, holds at most one live subscription, and disposes it when the view
 * is destroyed. DrawerToggle calls getUserInfo on each drawer opening while the user is logged in.
 * Results go to UserInfoCallback instances (code 0 for success, 1 for error), and the completion
 * step goes to ViewAction.
 */
package sidemenu;

import app.main.action.FunctionConsumer;
import app.scheduler.SchedulersHolder;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import com.alrilix.sbgerpapplication.base.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import prefs.PrefHelper;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class SideMenuPresenter extends BasePresenter {
    public final ProductApi productApi;
    public final UserApi userApi;
    public final PrefHelper prefs;
    public Disposable disposable;

    public SideMenuPresenter(SideMenuView sideMenuView, PrefHelper prefs) {
        super(sideMenuView);
        this.prefs = prefs;
        ApiFactory aFactory = ApiFactory.INSTANCE;
        this.productApi = aFactory.getProductApi();
        this.userApi = aFactory.getUserApi();
    }

    /**
     * Gives callers the presenter's view, already cast to SideMenuView.
     */
    public static final SideMenuView viewOf(SideMenuPresenter presenter) {
        return (SideMenuView) presenter.getView();
    }

    // Loads the user's details and keeps the subscription so it can be disposed later.
    public final void getUserInfo() {
        // A missing session id sends null to getUserDetailsInfo; the request isn't skipped.
        String sessionId = this.prefs.prefs.getString("session_id", null);
        JsonRpcRequest request = new JsonRpcRequest("2.0");
        ((SideMenuView) getView()).getClass();
        // subscribeOn(Schedulers.io()) runs the call on the io pool, and observeOn delivers
        // results on SchedulersHolder's scheduler. doFinally runs ViewAction code 0 after success,
        // after error, or after disposal.
        Single single = this.userApi.getUserDetailsInfo(request, "mobile", sessionId).observeOn(SchedulersHolder.getScheduler()).subscribeOn(Schedulers.io()).doFinally(new ViewAction(this, 0));
        UserInfoCallback successCallback = new UserInfoCallback(this, 0);
        FunctionConsumer onSuccess = new FunctionConsumer(successCallback, 21);
        UserInfoCallback errorCallback = new UserInfoCallback(this, 1);
        FunctionConsumer onError = new FunctionConsumer(errorCallback, 22);
        // ConsumerSingleObserver is itself the Disposable, so storing it lets the pending request
        // be cancelled later.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        // If the drawer is opened twice quickly, the second call cancels the first request before
        // subscribing its own.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        single.subscribe(observer);
        // The earlier request is disposed above, so onViewDestroyed disposes the latest.
        this.disposable = observer;
    }

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        // Disposing cancels a pending request, so its callbacks don't run after the view is gone.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
