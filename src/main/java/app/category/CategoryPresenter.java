package app.category;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;
import com.alrilix.sbgerpapplication.base.BasePresenter;

import observers.SubscriptionHandle;

import prefs.PrefHelper;

import rxinternal.RxDisposables;

/**
 * Presenter for the category screen. It takes its API clients from the shared factory once, when
 * it is constructed.
 */
public final class CategoryPresenter extends BasePresenter {
   public SubscriptionHandle subscription;
   public final ProductApi productApi;
   public final UserApi userApi;
   public final PrefHelper repository;

   public CategoryPresenter(CategoryView categoryView, PrefHelper prefHelper) {
      super(categoryView);
      this.repository = prefHelper;
      ApiFactory factory = ApiFactory.INSTANCE;
      this.productApi = factory.getProductApi();
      this.userApi = factory.getUserApi();
   }

   /**
    * Throws ClassCastException if the attached view is not a CategoryView.
    */
   public static final CategoryView viewOf(CategoryPresenter presenter) {
      return (CategoryView)presenter.getView();
   }

   @Override
   public final void onViewCreated() {
   }

   @Override
   public final void onViewDestroyed() {
      // Read into a local so the null check and dispose act on the same handle. When nothing was
      // subscribed, destroy does nothing.
      SubscriptionHandle subscription = this.subscription;
      if (subscription != null) {
         RxDisposables.dispose(subscription);
      }

   }
}
