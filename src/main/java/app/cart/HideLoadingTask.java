package app.cart;

import a4.l_2;

import com.alrilix.sbgerpapplication.base.BasePresenter;

import fa.a_2;

/**
 * Each instance holds the presenter whose view it hides the loading state of, plus a case index.
 */
public final class HideLoadingTask implements a_2 {
    public final int caseIndex;
    public final CartPresenter target;

    public HideLoadingTask(CartPresenter cartPresenter, int index) {
        this.caseIndex = index;
        this.target = cartPresenter;
    }

    @Override
    public final void run() {
        // The presenter's view must be a CouponSaleOrderView, or the casts below throw
        // ClassCastException.
        int index = this.caseIndex;
        BasePresenter basePresenter = this.target;
        // Every caseIndex, including values outside 0 to 2, reaches the same hideLoading call.
        switch (index) {
            case 0:
                l_2.l(basePresenter, "this$0");
                ((CouponSaleOrderView) basePresenter.getView()).hideLoading();
                return;
            case 1:
                l_2.l(basePresenter, "this$0");
                ((CouponSaleOrderView) basePresenter.getView()).hideLoading();
                return;
            case 2:
                l_2.l(basePresenter, "this$0");
                ((CouponSaleOrderView) basePresenter.getView()).hideLoading();
                return;
            default:
                l_2.l(basePresenter, "this$0");
                ((CouponSaleOrderView) basePresenter.getView()).hideLoading();
                return;
        }
    }
}
