/*
 * Presenter that fetches the user's office addresses and shows loading while the request runs.
 * getOfficeAddress shows the indicator, sends the request with the stored session id on an io
 * thread, and routes the result to OfficeAddressResultHandler: code 2 for a success value, code 3
 * for an error. HideLoadingRunnable then hides the indicator on the main thread. The observer is
 * kept in disposable so onViewDestroyed can cancel a request still in flight.
 */
package app.officeaddress;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;

import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;

import app.category.InvokeConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import prefs.PrefHelper;

public final class OfficeAddressListPresenter extends BasePresenter {
    public final PrefHelper interactor;
    /**
     * Null until the first request; each call to getOfficeAddress replaces it with that call's
     * observer.
     */
    public Disposable disposable;
    public final UserApi userApi;

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        // The null check covers a view destroyed before any request was made.
        Disposable disposable2 = this.disposable;
        if (disposable2 != null) {
            disposable2.dispose();
        }
    }

    /**
     * Static accessor that casts the base view to OfficeAddressListView.
     */
    public static final OfficeAddressListView viewOf(OfficeAddressListPresenter officeAddressListPresenter) {
        return (OfficeAddressListView) officeAddressListPresenter.getView();
    }

    public OfficeAddressListPresenter(OfficeAddressListView officeAddressListView, PrefHelper prefHelper) {
        super(officeAddressListView);
        Intrinsics.checkNotNullParameter(officeAddressListView, "officeAddressListView");
        this.interactor = prefHelper;
        // The API client is fetched once here and reused for every request.
        this.userApi = ApiFactory.INSTANCE.getUserApi();
    }

    /** The user's invoice addresses (handler 2/3). */
    public final void getOfficeAddress() {
        getView().showLoading();
        // ConsumerSingleObserver takes the success consumer first and the error consumer second.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new InvokeConsumer(new OfficeAddressResultHandler(this, 2), 2),
                new InvokeConsumer(new OfficeAddressResultHandler(this, 3), 3));
        // The session id is null if none is stored. Results and doFinally are delivered on the
        // main thread, while subscribeOn moves the network call to an io thread.
        userApi.getAllOfficeAddress(new JsonRpcRequest("2.0"), "mobile", interactor.prefs.getString("session_id", null))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doFinally(new HideLoadingRunnable(this, 0)).subscribe(observer);
        // The observer is itself the Disposable that onViewDestroyed cancels.
        disposable = observer;
    }
}
