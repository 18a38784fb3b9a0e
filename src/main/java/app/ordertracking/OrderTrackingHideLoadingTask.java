/*
 * RxJava Action bound to an OrderTrackingPresenter that hides the loading indicator on its view
 * when run. The index given to the constructor only selects a switch branch. Both branches
 * null-check the presenter, cast its view to OrderTrackingActivity and call hideLoading.
 */
package app.ordertracking;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.ui.order_tracking.OrderTrackingActivity;

import io.reactivex.functions.Action;

public final class OrderTrackingHideLoadingTask implements Action {
    public final int caseIndex;
    public final OrderTrackingPresenter target;

    public OrderTrackingHideLoadingTask(OrderTrackingPresenter orderTrackingPresenter, int index) {
        this.caseIndex = index;
        this.target = orderTrackingPresenter;
    }

    @Override
    public final void run() {
        int index = this.caseIndex;
        OrderTrackingPresenter orderTrackingPresenter = this.target;
        // Index 0 and every other value end in the same hideLoading call. The view must really be
        // an OrderTrackingActivity, or the cast throws.
        switch (index) {
            case 0:
                Intrinsics.checkNotNullParameter(orderTrackingPresenter, "this$0");
                ((OrderTrackingActivity) orderTrackingPresenter.getView()).hideLoading();
                return;
            default:
                Intrinsics.checkNotNullParameter(orderTrackingPresenter, "this$0");
                ((OrderTrackingActivity) orderTrackingPresenter.getView()).hideLoading();
                return;
        }
    }
}
