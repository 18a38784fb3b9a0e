/*
 * Fetches membership data and the user's profile details over JSON-RPC for a membership view. Each
 * call reads the session id from preferences, runs its request on an IO thread and delivers
 * results on the main thread. Success and error go to numbered MembershipResponseHandler
 * instances, and a HideLoadingTask clears the loading indicator when the request ends. Each live
 * subscription is kept in a field so onViewDestroyed can dispose it when the view goes away.
 */
package app.membership;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.MembershipApi;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;

import app.main.action.FunctionConsumer;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import prefs.PrefHelper;

public final class MembershipPresenter extends BasePresenter<MembershipView> {
    public final PrefHelper prefHelper;
    public final MembershipApi membershipApi;
    public final UserApi userApi;
    /**
     * Set by getMembershipInfo and null until that method first runs.
     */
    public Disposable subscription;
    private Disposable userDetailsSubscription;

    @Override
    public final void onViewCreated() { }

    public MembershipPresenter(MembershipView membershipView, PrefHelper prefHelper) {
        super(membershipView);
        this.prefHelper = prefHelper;
        this.membershipApi = ApiFactory.INSTANCE.getMembershipApi();
        this.userApi = ApiFactory.INSTANCE.getUserApi();
    }

    /** user/membership-status: levels, the user's level, points and purchases (handler 0/1). */
    public final void getMembershipInfo() {
        // Shown before subscribing; the doFinally action below hides it again after success, error
        // or disposal.
        getView().showLoading();
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new FunctionConsumer(new MembershipResponseHandler(this, 0), 0),
                new FunctionConsumer(new MembershipResponseHandler(this, 1), 1));
        // A missing session id is passed as null. subscribeOn puts the request on the IO
        // scheduler, and observeOn moves both handler calls onto the main thread.
        membershipApi.getMembershipInfo(new JsonRpcRequest("2.0"), "mobile", prefHelper.prefs.getString("session_id", null))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingTask(this, 0)).subscribe(observer);
        subscription = observer;
    }

    /** user/info: the profile picture (handler 2/3). */
    public final void userDetails() {
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new FunctionConsumer(new MembershipResponseHandler(this, 2), 2),
                new FunctionConsumer(new MembershipResponseHandler(this, 3), 3));
        userApi.getUserDetailsInfo(new JsonRpcRequest("2.0"), "mobile", prefHelper.prefs.getString("session_id", null))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingTask(this, 1)).subscribe(observer);
        userDetailsSubscription = observer;
    }

    @Override
    public final void onViewDestroyed() {
        // Each field is checked on its own, since either request method may never have been
        // called.
        Disposable disposable = subscription;
        if (disposable != null) {
            disposable.dispose();
        }
        if (userDetailsSubscription != null) {
            userDetailsSubscription.dispose();
        }
    }
}
