package app.addressbook;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;
import com.alrilix.sbgerpapplication.base.BasePresenter;

import prefs.PrefHelper;

public final class AddressListPresenter extends BasePresenter {

    public final UserApi userApi;
    public final PrefHelper addressUseCase;
    /**
     * This stays null until a subscription is stored, and onViewDestroyed skips disposal while it
     * is null.
     */
    public ja.a_2 disposable;

    public AddressListPresenter(AddressListView addressListView, PrefHelper addressUseCase) {
        super(addressListView);
        this.addressUseCase = addressUseCase;
        // The API is fetched once per presenter from the ApiFactory singleton.
        userApi = ApiFactory.INSTANCE.getUserApi();
    }

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        ja.a_2 disposable = this.disposable;
        if (disposable != null) {
            ga.b_2.b(disposable);
        }
    }
}
