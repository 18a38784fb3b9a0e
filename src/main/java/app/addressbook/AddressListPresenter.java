/*
 * Loads address book data for the view with two JSON-RPC calls that run on the io scheduler and
 * deliver on the main thread. Each call's success and error results go to an AddressBookHandler
 * selected by a kind number. When a call ends, a HideLoadingRunnable hides the loading indicator.
 * The disposables of all calls are collected in one field, and onViewDestroyed disposes that
 * field.
 */
package app.addressbook;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;
import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;

import app.category.InvokeConsumer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import prefs.PrefHelper;

public final class AddressListPresenter extends BasePresenter {

    public final UserApi userApi;
    public final PrefHelper addressUseCase;
    public Disposable disposable;

    public AddressListPresenter(AddressListView addressListView, PrefHelper addressUseCase) {
        super(addressListView);
        this.addressUseCase = addressUseCase;
        userApi = ApiFactory.INSTANCE.getUserApi();
    }

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        // The field is null until getAddressBookData has run, so destroying the view before any
        // load does nothing.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /** The current order's invoice/shipping addresses (handler 0/1), then the user's name and e-mail (2/3). */
    public final void getAddressBookData() {
        getView().showLoading();
        // If no "session_id" is stored, this is null and is passed to both calls as it is.
        String session = addressUseCase.prefs.getString("session_id", null);
        subscribe(userApi.getCartItemLists(new JsonRpcRequest("2.0"), session), 0);
        subscribe(userApi.getUserDetailsInfo(new JsonRpcRequest("2.0"), "mobile", session), 2);
    }

    private void subscribe(Single<?> single, int kind) {
        // The success consumer gets kind and the error consumer gets kind + 1. For kind 2, a
        // result goes to handler 2 and a failure to handler 3.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new InvokeConsumer(new AddressBookHandler(this, kind), kind),
                new InvokeConsumer(new AddressBookHandler(this, kind + 1), kind + 1));
        // doFinally runs after success, error or disposal, so loading is hidden in every case.
        // kind / 2 maps kind 0 to mode 0 and kind 2 to mode 1.
        single.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doFinally(new HideLoadingRunnable(this, kind / 2)).subscribe(observer);
        Disposable previous = disposable;
        // The first call is stored alone. The second call wraps it and the new observer in a
        // CompositeDisposable, so one dispose cancels both. A previous disposable that is already
        // disposed is dropped instead of kept.
        disposable = previous == null || previous.isDisposed() ? observer : new CompositeDisposable(previous, observer);
    }

    /**
     * Throws ClassCastException if the presenter's view is not an AddressListView.
     */
    public static AddressListView viewOf(AddressListPresenter presenter) {
        return (AddressListView) presenter.getView();
    }
}
