package app.address;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.base.BasePresenter;

import disposal.RxDisposables;
import disposable.Disposable;
import prefs.PrefHelper;

public final class OfficeAddressPresenter extends BasePresenter {
    public final PrefHelper prefs;

    /**
     * Holds the most recent address request. Each new request replaces it without disposing the
     * previous one.
     */
    public Disposable subscription;

    public OfficeAddressPresenter(OfficeAddressView officeAddressView, PrefHelper prefs) {
        super(officeAddressView);
        Intrinsics.checkNotNullParameter(officeAddressView, "officeAddressView");
        this.prefs = prefs;

    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onViewDestroyed() {
        // Only the request stored last is disposed. Null means no request was started.
        Disposable current = this.subscription;
        if (current != null) {
            RxDisposables.dispose(current);
        }

    }

    /**
     * Unchecked cast that throws ClassCastException when the view is not an OfficeAddressView.
     */
    public static final OfficeAddressView viewOf(OfficeAddressPresenter presenter) {
        return (OfficeAddressView)presenter.getView();
    }
}
