package app.officeaddress;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;

import rx.RxDisposables;

import prefs.PrefHelper;

/**
 * Presenter for the office address list. It holds the current request's disposable so it can be
 * released.
 */
public final class OfficeAddressListPresenter extends BasePresenter {
    public final PrefHelper interactor;
    public ja.a_2 disposable;
    public final UserApi userApi;

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        // The disposable is null until a request is stored. Disposing on view destruction ends
        // work tied to a view that is gone.
        ja.a_2 disposable2 = this.disposable;
        if (disposable2 != null) {
            RxDisposables.dispose(disposable2);
        }
    }

    public static final OfficeAddressListView viewOf(OfficeAddressListPresenter officeAddressListPresenter) {
        return (OfficeAddressListView) officeAddressListPresenter.getView();
    }

    /**
     * The view argument is checked before the super call. userApi is taken from the ApiFactory
     * instance once, at construction.
     */
    public OfficeAddressListPresenter(OfficeAddressListView officeAddressListView, PrefHelper prefHelper) {
        Intrinsics.checkNotNullParameter(officeAddressListView, "officeAddressListView");
        super(officeAddressListView);
        this.interactor = prefHelper;
        this.userApi = ApiFactory.INSTANCE.getUserApi();
    }
}
