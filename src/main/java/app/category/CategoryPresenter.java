/*
 * Loads product categories for a CategoryView from a remote product API. Each of the three request
 * methods reads the session id from preferences, shows loading, runs the call on the io scheduler
 * with results delivered on the main thread, hides loading in doFinally, and hands the success or
 * error value to a numbered CategoryResultHandler through an InvokeConsumer. Only the latest
 * request is kept in subscription, which onViewDestroyed disposes when the view goes away.
 */
package app.category;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi;
import com.alrilix.sbgerpapplication.data.remote.api.UserApi;
import com.alrilix.sbgerpapplication.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SubCategoryDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SubCategoryWithMultipleKeyJsonRPCDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SubCategoryWithMutlipleKeyDataRequest;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefHelper;

public final class CategoryPresenter extends BasePresenter {
   /**
    * Latest request; null until a request method runs, and overwritten by each one.
    */
   public Disposable subscription;
   public final ProductApi productApi;
   public final UserApi userApi;
   public final PrefHelper repository;

   /**
    * Both APIs come from the shared ApiFactory.INSTANCE; the view goes to BasePresenter, which
    * viewOf reads back.
    */
   public CategoryPresenter(CategoryView categoryView, PrefHelper prefHelper) {
      super(categoryView);
      this.repository = prefHelper;
      ApiFactory factory = ApiFactory.INSTANCE;
      this.productApi = factory.getProductApi();
      this.userApi = factory.getUserApi();
   }

   /**
    * Throws ClassCastException if the presenter's view is not a CategoryView.
    */
   public static final CategoryView viewOf(CategoryPresenter presenter) {
      return (CategoryView)presenter.getView();
   }

   @Override
   public final void onViewCreated() {
   }

   @Override
   public final void onViewDestroyed() {
      Disposable subscription = this.subscription;
      if (subscription != null) {
         subscription.dispose();
      }

   }

   public final void getMainCategory() {
      // A missing session_id yields null, which is passed to the API unchanged.
      String session = this.repository.prefs.getString("session_id", null);
      viewOf(this).showLoading();
      // Handler pairs are numbered per method: 0 and 1 here, 2 and 3 for getSubCategory, 4 and 5
      // for the multi-id call, with the first of each pair taking the success value and the second
      // the error.
      this.subscription = this.productApi.getBaseCategory(new JsonRpcRequest("2.0"), session)
         .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(this, 0))
         .subscribeWith(new ConsumerSingleObserver<>(new InvokeConsumer(new CategoryResultHandler(this, 0), 0), new InvokeConsumer(new CategoryResultHandler(this, 1), 1)));
   }

   public final void getSubCategory(int mainCategoryId) {
      String session = this.repository.prefs.getString("session_id", null);
      // Disposing before showLoading matters: doFinally also runs on dispose, so the old request
      // hides loading first and the new spinner stays shown.
      if (this.subscription != null) {
         this.subscription.dispose();
      }
      viewOf(this).showLoading();
      this.subscription = this.productApi.getSubCategory(mainCategoryId, new SubCategoryDataRequest(mainCategoryId), session)
         .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(this, 1))
         .subscribeWith(new ConsumerSingleObserver<>(new InvokeConsumer(new CategoryResultHandler(this, 2), 2), new InvokeConsumer(new CategoryResultHandler(this, 3), 3)));
   }

   public final void getSubCategoryWithId(List<Integer> categoryIds) {
      String session = this.repository.prefs.getString("session_id", null);
      // Null ids are dropped, e.g. [3, null, 7] becomes [3, 7]; an empty result still sends a
      // request.
      List<Integer> ids = new ArrayList<>();
      for (Integer id : categoryIds) {
         if (id != null) {
            ids.add(id);
         }
      }
      SubCategoryWithMultipleKeyJsonRPCDataRequest request = new SubCategoryWithMultipleKeyJsonRPCDataRequest("2.0", new SubCategoryWithMutlipleKeyDataRequest(ids));
      if (this.subscription != null) {
         this.subscription.dispose();
      }
      viewOf(this).showLoading();
      this.subscription = this.productApi.getSubCategoryWithMultipleId(request, session)
         .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(this, 2))
         .subscribeWith(new ConsumerSingleObserver<>(new InvokeConsumer(new CategoryResultHandler(this, 4), 4), new InvokeConsumer(new CategoryResultHandler(this, 5), 5)));
   }
}
