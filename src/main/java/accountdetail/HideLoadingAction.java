/*
 * doFinally action for AccountDetailsPresenter's requests that hides the view's loading state
 * after success, error or disposal. getUserInfo passes kind 0 and logout passes kind 1, but both
 * branches do the same.
 */
package accountdetail;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Action;

public final class HideLoadingAction implements Action {
    public final int kind;
    public final AccountDetailsPresenter presenter;

    public HideLoadingAction(AccountDetailsPresenter accountDetailsPresenter, int kind) {
        this.kind = kind;
        this.presenter = accountDetailsPresenter;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AccountDetailsPresenter accountDetailsPresenter = this.presenter;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(accountDetailsPresenter, "this$0");
                ((AccountDetailsView) accountDetailsPresenter.getView()).hideLoading();
                break;
            default:
                Intrinsics.checkNotNullParameter(accountDetailsPresenter, "this$0");
                ((AccountDetailsView) accountDetailsPresenter.getView()).hideLoading();
                break;
        }
    }
}
