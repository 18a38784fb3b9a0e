/*
 * Tells the presenter's current view to hide its loading indicator once a membership request ends,
 * as the RxJava completion action. The view must be a MembershipActivity or the cast throws. The
 * mode only records which request the task belongs to, and both branches do the same work.
 */
package app.membership;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.ui.membership.MembershipActivity;

import io.reactivex.functions.Action;

public final class HideLoadingTask implements Action {
    public final int mode;
    public final MembershipPresenter presenter;

    public HideLoadingTask(MembershipPresenter membershipPresenter, int mode) {
        this.mode = mode;
        this.presenter = membershipPresenter;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BasePresenter basePresenter = this.presenter;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");

                ((MembershipActivity) ((MembershipView) basePresenter.getView())).hideLoading();
                return;
            default:
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");

                ((MembershipActivity) ((MembershipView) basePresenter.getView())).hideLoading();
                return;
        }
    }
}
