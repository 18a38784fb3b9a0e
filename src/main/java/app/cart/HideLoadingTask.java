/*
 * RxJava Action that hides the loading indicator on the view owned by a cart presenter. It is
 * meant for places where RxJava accepts an Action. The constructor stores a case index and the
 * presenter. run switches on that index, but every branch performs the same steps: a Kotlin null
 * check on the presenter, then a cast of its view to CouponSaleOrderView and a call to
 * hideLoading.
 */
package app.cart;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.base.BasePresenter;

import io.reactivex.functions.Action;

public final class HideLoadingTask implements Action {
    /**
     * Any int is accepted: values 0 to 2 hit their own case and all others fall to default, with
     * the same effect.
     */
    public final int caseIndex;
    public final CartPresenter target;

    public HideLoadingTask(CartPresenter cartPresenter, int index) {
        this.caseIndex = index;
        this.target = cartPresenter;
    }

    @Override
    public final void run() {
        int index = this.caseIndex;
        BasePresenter basePresenter = this.target;
        // The presenter's view must be a CouponSaleOrderView when this runs, or the cast throws
        // ClassCastException.
        switch (index) {
            case 0:
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                ((CouponSaleOrderView) basePresenter.getView()).hideLoading();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                ((CouponSaleOrderView) basePresenter.getView()).hideLoading();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                ((CouponSaleOrderView) basePresenter.getView()).hideLoading();
                return;
            default:
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                ((CouponSaleOrderView) basePresenter.getView()).hideLoading();
                return;
        }
    }
}
