package app.callbacks;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;

import io.reactivex.disposables.Disposable;
import prefs.PrefHelper;

/**
 * Presenter for the online customer support form. It holds the user API, the preferences and the
 * running request.
 */
public final class OnlineSupportPresenter extends BasePresenter<OnlineSupportView> {
    public final UserApi api;
    public final PrefHelper prefHelper;
    public Disposable disposable;

    public OnlineSupportPresenter(OnlineSupportView view, PrefHelper prefHelper) {
        super(view);
        this.prefHelper = prefHelper;
        this.api = ApiFactory.INSTANCE.getUserApi();
    }

    @Override
    public final void onViewDestroyed() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
