package app.membership;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.MembershipApi;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;

import disposables.Disposable;
import rxutil.RxDisposables;
import prefs.PrefHelper;

/**
 * Holds the shared preferences and both APIs for the membership screen.
 */
public final class MembershipPresenter extends BasePresenter<MembershipView> {
    public final PrefHelper prefHelper;
    public final MembershipApi membershipApi;
    public final UserApi userApi;
    /**
     * Null until a request stores one. It is disposed when the view is destroyed but never reset
     * to null.
     */
    public Disposable subscription;

    @Override
    public final void onViewCreated() { }

    public MembershipPresenter(MembershipView membershipView, PrefHelper prefHelper) {
        super(membershipView);
        this.prefHelper = prefHelper;
        // Both APIs are taken from the shared ApiFactory once, at construction.
        this.membershipApi = ApiFactory.INSTANCE.getMembershipApi();
        this.userApi = ApiFactory.INSTANCE.getUserApi();
    }

    @Override
    public final void onViewDestroyed() {
        Disposable disposable = subscription;
        if (disposable != null) {
            RxDisposables.dispose(disposable);
        }
    }
}
