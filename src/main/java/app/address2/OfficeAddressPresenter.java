/*
 * Presenter for the office address view that keeps the preferences helper and the one in-flight
 * address request, disposing that request when the view is destroyed.
 */
package app.address2;

import com.alrilix.sbgerpapplication.base.BasePresenter;

import prefs.PrefHelper;

import io.reactivex.disposables.Disposable;

public final class OfficeAddressPresenter extends BasePresenter {
    /**
     * Set by AddressSpinnerListener to the latest request; null until the first one.
     */
    public Disposable pendingSubscription;
    public final PrefHelper service;

    public OfficeAddressPresenter(OfficeAddressView officeAddressView, PrefHelper prefHelper) {
        super(officeAddressView);
        this.service = prefHelper;
    }

    /**
     * Casts the view; throws ClassCastException if it is another BaseView type.
     */
    public static final OfficeAddressView requireOfficeView(OfficeAddressPresenter officeAddressPresenter) {
        return (OfficeAddressView) officeAddressPresenter.getView();
    }

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        Disposable disposable = this.pendingSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
