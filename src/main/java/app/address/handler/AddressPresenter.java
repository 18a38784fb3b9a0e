package app.address.handler;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;

import io.reactivex.disposables.Disposable;

import prefs.PrefHelper;

/**
 * Presenter of the checkout's address tabs. The tabs send their requests through its apiService and
 * keep the latest subscription in disposable.
 */
public final class AddressPresenter extends BasePresenter<AddressView> {
    public final PrefHelper prefHelper;
    public final UserApi apiService;
    public Disposable disposable;

    public AddressPresenter(AddressView view, PrefHelper prefHelper) {
        super(view);
        this.prefHelper = prefHelper;
        this.apiService = ApiFactory.INSTANCE.getUserApi();
    }

    @Override
    public final void onViewDestroyed() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
