/*
 * Presenter for a ProductView that keeps a preference helper and a product API taken from
 * ApiFactory. It starts no work when the view is created and disposes the stored subscription, if
 * one was assigned, when the view is destroyed.
 */
package app.main.action;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi;
import com.alrilix.sbgerpapplication.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import prefs.PrefHelper;

public final class ProductPresenter extends BasePresenter {
    public Disposable disposable;
    public final PrefHelper repository;
    public final ProductApi productApi;

    public ProductPresenter(ProductView mainView, PrefHelper repository) {
        super(mainView);
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.repository = repository;
        this.productApi = ApiFactory.INSTANCE.getProductApi();
    }

    @Override
    public final void onViewCreated() {

    }

    @Override
    public final void onViewDestroyed() {
        // The field is read into a local so that the null check and dispose act on the same
        // reference.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
