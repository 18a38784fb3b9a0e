/*
 * RxJava Action that, when run, takes the presenter's current view, casts it to
 * ShippingAddressActivity and hides its loading indicator. The switch on actionId chooses a
 * branch, but every value of actionId reaches the same hideLoading call.
 */
package app.shipping;

import com.alrilix.sbgerpapplication.ui.address_book.shipping_address.ShippingAddressActivity;

import io.reactivex.functions.Action;

public final class HideLoadingTask implements Action {
    public final int actionId;
    public final ShippingAddressPresenter presenter;

    public HideLoadingTask(ShippingAddressPresenter shippingAddressPresenter, int i) {
        this.actionId = i;
        this.presenter = shippingAddressPresenter;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                ((ShippingAddressActivity) this.presenter.getView()).hideLoading();
                return;
            default:
                ((ShippingAddressActivity) this.presenter.getView()).hideLoading();
                return;
        }
    }
}
