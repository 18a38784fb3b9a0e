/*
 * Presenter for the office-address editing view, which fetches states through the user API as a
 * JSON-RPC request. It holds at most one live request in disposable, and AddressSpinnerListener
 * disposes that request and replaces it for each city or township fetch. Destroying the view
 * cancels whatever request is still pending.
 */
package app.address3;

import kotlin.jvm.internal.Intrinsics;
import com.alrilix.sbgerpapplication.base.BasePresenter;
import prefs.PrefHelper;
import app.main.action.FunctionConsumer;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

public final class EditUserInfoPresenter extends BasePresenter {

    /**
     * Single slot for the latest request, overwritten each time a new one is subscribed.
     */
    public ConsumerSingleObserver disposable;

    public final PrefHelper model;

    public EditUserInfoPresenter(EditUserInfoView editUserInfoView, PrefHelper model) {
        super(editUserInfoView);
        Intrinsics.checkNotNullParameter(editUserInfoView, "editUserInfoView");
        this.model = model;
    }

    public static final EditUserInfoView viewOf(EditUserInfoPresenter presenter) {
        return (EditUserInfoView) presenter.getView();
    }

    /** Loads the states; AddressResponseHandler kind 2 fills the state spinner and prefills the form. */
    public final void getStates() {
        ((EditUserInfoView) getView()).showLoading();
        // AddressResponseHandler kind 2 handles the list of states, and kind 3 handles a failure.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new FunctionConsumer(new AddressResponseHandler(this, 2), 2),
                new FunctionConsumer(new AddressResponseHandler(this, 3), 3));
        ApiFactory.INSTANCE.getUserApi().getStates(new JsonRpcRequest("2.0")).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(this, 0)).subscribe(observer);
        disposable = observer;
    }

    @Override
    public final void onViewCreated() {

    }

    @Override
    public final void onViewDestroyed() {

        // Stops a pending response from reaching a view that has been destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
