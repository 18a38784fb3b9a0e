package app.products.callback;

import async.AsyncCall;
import callbacks.CallbackConsumer;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi;
import com.alrilix.sbgerpapplication.data.remote.request.FilterProductDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.FilterProductRPCDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SearchPopularRPCRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SearchPopularRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SearchProductRPCRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SearchProductRequest;
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity;
import com.alrilix.sbgerpapplication.base.BasePresenter;

import disposal.DisposalHelper;
import observers.ConsumerObserver;
import prefs.PrefHelper;
import schedulers.MainThreadScheduler;
import workers.BackgroundSchedulers;

/**
 * Presenter for the view-all product list. Each load shows the loading indicator, runs the request
 * off the main thread and delivers the result on the main thread.
 */
public final class ViewAllPresenter extends BasePresenter {

    public final ProductApi rpcSession;
    public final PrefHelper sessionPrefs;
    /**
     * Holds only the most recent subscription. Starting another request replaces the reference
     * without disposing the previous one, so onViewDestroyed disposes only the latest.
     */
    public ConsumerObserver disposable;

    /**
     * Throws ClassCastException if the attached view is not a ViewAllView.
     */
    public static final ViewAllView viewOf(ViewAllPresenter presenter) {
        return (ViewAllView) presenter.getView();
    }

    public ViewAllPresenter(ViewAllView viewAllView, PrefHelper sessionPrefs) {
        super(viewAllView);
        this.sessionPrefs = sessionPrefs;
        // The product API is fetched once, when the presenter is constructed.
        this.rpcSession = ApiFactory.INSTANCE.getProductApi();
    }

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        // Nothing is disposed if no request has been started yet.
        ConsumerObserver disposable = this.disposable;
        if (disposable != null) {
            DisposalHelper.dispose(disposable);
        }
    }

    public final void searchProducts(int offset, String searchName) {
        // the session id is read but not sent with the request
        this.sessionPrefs.prefs.getString("session_id", null);
        // The page size is fixed at 10, and offset is passed through unchanged.
        SearchProductRequest request = new SearchProductRequest(searchName, 10, offset);
        // The search and popular requests are wrapped with the version string "2.0". The filter
        // wrapper takes no version argument.
        SearchProductRPCRequest products = new SearchProductRPCRequest("2.0", request);
        ((ViewAllProductActivity) getView()).showLoading();
        // showLoading runs before subscribing. doFinally hides the indicator again when the call
        // ends.
        AsyncCall call = this.rpcSession.searchProduct(products).observeOn(MainThreadScheduler.get()).subscribeOn(BackgroundSchedulers.io).doFinally(new HideLoadingRunnable(this, 1));
        // These numeric codes select the handlers inside PresenterCallback and CallbackConsumer.
        // Each request uses its own success/error pair.
        PresenterCallback onSuccess = new PresenterCallback(this, 14);
        CallbackConsumer successConsumer = new CallbackConsumer(onSuccess, 21);
        PresenterCallback onError = new PresenterCallback(this, 15);
        CallbackConsumer errorConsumer = new CallbackConsumer(onError, 22);
        ConsumerObserver observer = new ConsumerObserver(successConsumer, errorConsumer);
        call.subscribe(observer);
        // Stored only after subscribe, so the observer is already active when it becomes the
        // disposable.
        this.disposable = observer;
    }

    public final void filterProducts(int offset, String categoryId, String brand) {
        // the session id is read but not sent with the request
        this.sessionPrefs.prefs.getString("session_id", null);
        // The constructor takes brand before categoryId, the reverse of this method's parameter
        // order.
        FilterProductDataRequest request = new FilterProductDataRequest(brand, categoryId, 10, offset);
        FilterProductRPCDataRequest products = new FilterProductRPCDataRequest(request);
        ((ViewAllProductActivity) getView()).showLoading();
        AsyncCall call = this.rpcSession.getFilterProduct(products).observeOn(MainThreadScheduler.get()).subscribeOn(BackgroundSchedulers.io).doFinally(new HideLoadingRunnable(this, 0));
        PresenterCallback onSuccess = new PresenterCallback(this, 10);
        CallbackConsumer successConsumer = new CallbackConsumer(onSuccess, 19);
        PresenterCallback onError = new PresenterCallback(this, 11);
        CallbackConsumer errorConsumer = new CallbackConsumer(onError, 20);
        ConsumerObserver observer = new ConsumerObserver(successConsumer, errorConsumer);
        call.subscribe(observer);
        this.disposable = observer;
    }

    public final void loadPopularProducts(int offset) {
        // the session id is read but not sent with the request
        this.sessionPrefs.prefs.getString("session_id", null);
        // Popular products use a page size of 50 instead of 10.
        SearchPopularRequest request = new SearchPopularRequest(50, offset);
        SearchPopularRPCRequest products = new SearchPopularRPCRequest("2.0", request);
        ((ViewAllProductActivity) getView()).showLoading();
        AsyncCall call = this.rpcSession.getPopularProductCollection(products).observeOn(MainThreadScheduler.get()).subscribeOn(BackgroundSchedulers.io).doFinally(new HideLoadingRunnable(this, 2));
        PresenterCallback onSuccess = new PresenterCallback(this, 8);
        CallbackConsumer successConsumer = new CallbackConsumer(onSuccess, 23);
        PresenterCallback onError = new PresenterCallback(this, 9);
        CallbackConsumer errorConsumer = new CallbackConsumer(onError, 24);
        ConsumerObserver observer = new ConsumerObserver(successConsumer, errorConsumer);
        call.subscribe(observer);
        this.disposable = observer;
    }
}
