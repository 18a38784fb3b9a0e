/*
 * Presenter for the shipping address view that keeps the preferences helper and the user API
 * client taken from ApiFactory. When the view is destroyed, it disposes whatever subscription is
 * stored in its public subscription field.
 */
package app.shipping;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;
import com.alrilix.sbgerpapplication.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import prefs.PrefHelper;

public final class ShippingAddressPresenter extends BasePresenter<ShippingAddressView> {
    public final PrefHelper repository;
    public Disposable subscription;
    public final UserApi userApi;

    public ShippingAddressPresenter(ShippingAddressView shippingAddressListView, PrefHelper prefHelper) {
        super(shippingAddressListView);
        this.repository = prefHelper;
        this.userApi = ApiFactory.INSTANCE.getUserApi();
    }

    public static final ShippingAddressView viewOf(ShippingAddressPresenter presenter) {
        return presenter.getView();
    }

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        // The field is read once into a local, so the null check and dispose act on the same
        // object.
        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
