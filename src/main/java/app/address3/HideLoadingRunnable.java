/*
 * Action that the presenter's requests pass to doFinally, so it runs after success, error or
 * disposal. It hides the dialog's loading indicator. Callers pass type 0 for states, 3 for
 * townships and 4 for cities, but every branch does the same thing, so type does not change the
 * result.
 */
package app.address3;

import kotlin.jvm.internal.Intrinsics;

public final class HideLoadingRunnable implements io.reactivex.functions.Action {
    public final int type;
    public final EditUserInfoPresenter presenter;

    public HideLoadingRunnable(EditUserInfoPresenter editUserInfoPresenter, int i) {
        this.type = i;
        this.presenter = editUserInfoPresenter;
    }

    @Override
    public final void run() {
        int i = this.type;
        EditUserInfoPresenter editUserInfoPresenter = this.presenter;
        switch (i) {
            case 0:
                // Throws if the presenter was null when this action was built.
                Intrinsics.checkNotNullParameter(editUserInfoPresenter, "this$0");
                ((EditOfficeAddressDialogFragment) (EditUserInfoView) editUserInfoPresenter.getView()).hideLoading();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(editUserInfoPresenter, "this$0");
                ((EditOfficeAddressDialogFragment) (EditUserInfoView) editUserInfoPresenter.getView()).hideLoading();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(editUserInfoPresenter, "this$0");
                ((EditOfficeAddressDialogFragment) (EditUserInfoView) editUserInfoPresenter.getView()).hideLoading();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(editUserInfoPresenter, "this$0");
                ((EditOfficeAddressDialogFragment) (EditUserInfoView) editUserInfoPresenter.getView()).hideLoading();
                return;
            default:
                Intrinsics.checkNotNullParameter(editUserInfoPresenter, "this$0");
                ((EditOfficeAddressDialogFragment) (EditUserInfoView) editUserInfoPresenter.getView()).hideLoading();
                return;
        }
    }
}
