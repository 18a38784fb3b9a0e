/*
 * Drives the account-details screen by fetching the user's details and logging out through
 * UserApi, sending the value stored under "session_id". Each request shows the view's loading
 * state and subscribes on the io scheduler. Results are delivered on the Android main thread, and
 * HideLoadingAction hides loading again in doFinally. The success and error handlers are
 * ResponseCallback instances chosen by an int kind and wrapped in FunctionConsumer. The latest
 * observer is kept in disposable so that onViewDestroyed can cancel it.
 */
package accountdetail;

import app.main.action.FunctionConsumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import com.alrilix.sbgerpapplication.base.BasePresenter;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import prefs.PrefHelper;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class AccountDetailsPresenter extends BasePresenter {
    /**
     * Holds the observer of the most recent request. Both getUserInfo and logout overwrite it, but
     * only getUserInfo disposes the previous one first.
     */
    public ConsumerSingleObserver disposable;
    public final PrefHelper sessionStore;
    public final UserApi userApi;

    public AccountDetailsPresenter(AccountDetailsView accountDetailsView, PrefHelper prefHelper) {
        super(accountDetailsView);
        Intrinsics.checkNotNullParameter(accountDetailsView, "accountDetailsView");
        this.sessionStore = prefHelper;
        this.userApi = ApiFactory.INSTANCE.getUserApi();
    }

    public final void getUserInfo() {
        // Cancels a fetch still in flight so that only the newest one reaches the view. doFinally
        // also runs on dispose, so the earlier request's hide-loading action still fires.
        ConsumerSingleObserver previous = this.disposable;
        if (previous != null) {
            previous.dispose();
        }
        // The null default means a missing session id is passed to the API as null rather than
        // failing here.
        String string = this.sessionStore.prefs.getString("session_id", null);
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest("2.0");
        ((AccountDetailsView) getView()).showLoading();
        // subscribeOn moves the network call to io wherever it sits in the chain. observeOn brings
        // onSuccess and onError back to the main thread, where the view may be touched.
        Single single = this.userApi.getUserDetailsInfo(jsonRpcRequest, "mobile", string).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingAction(this, 0));
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new FunctionConsumer(new ResponseCallback(this, 0), 2), new FunctionConsumer(new ResponseCallback(this, 1), 3));
        single.subscribe(observer);
        // This replaces the earlier subscription, disposed above, so the most recent call is
        // disposed in onViewDestroyed.
        this.disposable = observer;
    }

    public final void logout() {
        String string = this.sessionStore.prefs.getString("session_id", null);
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest("2.0");
        ((AccountDetailsView) getView()).showLoading();
        // Same scheduling as getUserInfo. No earlier subscription is disposed before this one
        // takes the disposable field.
        Single single = this.userApi.logout(jsonRpcRequest, string).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingAction(this, 1));
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new FunctionConsumer(new ResponseCallback(this, 2), 4), new FunctionConsumer(new ResponseCallback(this, 3), 5));
        single.subscribe(observer);
        this.disposable = observer;
    }

    /**
     * Starts nothing, so user details load only when getUserInfo is called.
     */
    @Override // com.alrilix.sbgerpapplication.base.BasePresenter
    public final void onViewCreated() {
    }

    /**
     * Disposes only the last stored subscription, which stops its callbacks from reaching a
     * destroyed view.
     */
    @Override // com.alrilix.sbgerpapplication.base.BasePresenter
    public final void onViewDestroyed() {
        ConsumerSingleObserver disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
