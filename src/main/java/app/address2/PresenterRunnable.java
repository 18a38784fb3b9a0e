/*
 * Action run from an RxJava doFinally, with kind picking the branch; AddressSpinnerListener uses
 * kinds 1 and 3. Every branch does the same thing: it checks that the presenter is non-null, then
 * fetches and casts its view and calls getClass. That call throws NullPointerException when no
 * view is attached and ClassCastException when the view is not an OfficeAddressView; otherwise it
 * has no effect.
 */
package app.address2;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.base.BasePresenter;

import io.reactivex.functions.Action;

public final class PresenterRunnable implements Action {
    /**
     * Any value works; branches 0 to 3 and the default branch are identical.
     */
    public final int kind;
    public final OfficeAddressPresenter presenter;

    public PresenterRunnable(OfficeAddressPresenter officeAddressPresenter, int kind) {
        this.kind = kind;
        this.presenter = officeAddressPresenter;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BasePresenter basePresenter = this.presenter;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                ((OfficeAddressView) basePresenter.getView()).getClass();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                ((OfficeAddressView) basePresenter.getView()).getClass();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                ((OfficeAddressView) basePresenter.getView()).getClass();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                ((OfficeAddressView) basePresenter.getView()).getClass();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                ((OfficeAddressView) basePresenter.getView()).getClass();
                return;
            }
        }
    }
}
