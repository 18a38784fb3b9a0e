package app.address3;

import kotlin.jvm.internal.Intrinsics;
import com.alrilix.sbgerpapplication.base.BasePresenter;
import prefs.PrefHelper;

public final class EditUserInfoPresenter extends BasePresenter {

    /**
     * Holds the latest request subscription, which is disposed when the view is destroyed.
     */
    public ja.a_2 disposable;

    public final PrefHelper model;

    public EditUserInfoPresenter(EditUserInfoView editUserInfoView, PrefHelper model) {
        super(editUserInfoView);
        Intrinsics.checkNotNullParameter(editUserInfoView, "editUserInfoView");
        this.model = model;
    }

    public static final EditUserInfoView viewOf(EditUserInfoPresenter presenter) {
        return (EditUserInfoView) presenter.getView();
    }

    @Override
    public final void onViewCreated() {

    }

    @Override
    public final void onViewDestroyed() {

        // Null until the first request has been started.
        if (disposable != null) {
            ga.b_2.b(disposable);
        }
    }
}
