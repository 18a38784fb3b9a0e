/*
 * Rx Action run as a doFinally callback after the address list request ends, success or error. run
 * hides the loading indicator on the presenter's view, which it casts to OfficeAddressActivity, so
 * that view must be one.
 */
package app.officeaddress;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.ui.address_book.office_address.OfficeAddressActivity;

import io.reactivex.functions.Action;

public final class HideLoadingRunnable implements Action {
    // Selects which completion action this runnable performs.
    public final int action;

    /**
     * Presenter whose view is hidden; read only when run fires.
     */
    public final OfficeAddressListPresenter presenter;

    public HideLoadingRunnable(OfficeAddressListPresenter officeAddressListPresenter, int i) {
        this.action = i;
        this.presenter = officeAddressListPresenter;
    }

    @Override
    public final void run() {
        int i = this.action;
        OfficeAddressListPresenter officeAddressListPresenter = this.presenter;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(officeAddressListPresenter, "this$0");
                ((OfficeAddressActivity) ((OfficeAddressListView) officeAddressListPresenter.getView())).hideLoading();
                return;
            default:
                Intrinsics.checkNotNullParameter(officeAddressListPresenter, "this$0");
                ((OfficeAddressActivity) ((OfficeAddressListView) officeAddressListPresenter.getView())).hideLoading();
                return;
        }
    }
}
