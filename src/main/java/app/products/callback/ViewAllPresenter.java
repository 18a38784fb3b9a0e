/*
 * Presenter for the view-all products screen that issues product API calls and routes their
 * outcomes. Each request builds a JSON-RPC body and shows loading on the view. The call runs on an
 * io thread, results arrive on the main thread, and loading is hidden in doFinally. Success and
 * error go to ProductResponseHandler instances, chosen by numeric kind and wrapped in
 * FunctionConsumer. Every observer is kept in one CompositeDisposable, so onViewDestroyed can
 * cancel calls still in flight.
 */
package app.products.callback;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi;
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistRPCDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.FilterProductDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import com.alrilix.sbgerpapplication.data.remote.request.FilterProductRPCDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SearchPopularRPCRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SearchPopularRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SearchProductRPCRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SearchProductRequest;
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity;
import com.alrilix.sbgerpapplication.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import prefs.PrefHelper;

public final class ViewAllPresenter extends BasePresenter {

    /**
     * Product API taken from ApiFactory's shared instance when the presenter is built.
     */
    public final ProductApi rpcSession;
    /**
     * Source of the session_id value handed to the API calls that take one.
     */
    public final PrefHelper sessionPrefs;
    /**
     * Holds only the most recent subscription. Every subscription is also tracked in
     * subscriptions, so onViewDestroyed disposes all of them.
     */
    public ConsumerSingleObserver disposable;
    /**
     * Collects every observer created here; clear disposes them and leaves the container usable
     * for later requests.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Casts the generic view to ViewAllView; throws ClassCastException if the view is of another
     * type.
     */
    public static final ViewAllView viewOf(ViewAllPresenter presenter) {
        return (ViewAllView) presenter.getView();
    }

    public ViewAllPresenter(ViewAllView viewAllView, PrefHelper sessionPrefs) {
        super(viewAllView);
        this.sessionPrefs = sessionPrefs;
        this.rpcSession = ApiFactory.INSTANCE.getProductApi();
    }

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        ConsumerSingleObserver disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // clear disposes every tracked observer, including those older than the disposable field,
        // so no earlier request delivers a result to the destroyed view.
        this.subscriptions.clear();
    }

    public final void searchProducts(int offset, String searchName) {
        // the session id is read but not sent with the request
        this.sessionPrefs.prefs.getString("session_id", null);
        // Page size 10; the offset is passed unchanged, so the caller drives paging.
        SearchProductRequest request = new SearchProductRequest(searchName, 10, offset);
        // The first argument is the JSON-RPC protocol version string.
        SearchProductRPCRequest products = new SearchProductRPCRequest("2.0", request);
        ((ViewAllProductActivity) getView()).showLoading();
        // subscribeOn runs the request on an io thread wherever it sits in the chain. observeOn
        // delivers the result, and on success or error the doFinally action, on the main thread;
        // hide index 1 marks this request.
        Single call = this.rpcSession.searchProduct(products).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(this, 1));
        // These numeric codes select the handlers inside ProductResponseHandler and FunctionConsumer.
        // Each request uses its own success/error pair.
        ProductResponseHandler onSuccess = new ProductResponseHandler(this, 14);
        FunctionConsumer successConsumer = new FunctionConsumer(onSuccess, 21);
        ProductResponseHandler onError = new ProductResponseHandler(this, 15);
        FunctionConsumer errorConsumer = new FunctionConsumer(onError, 22);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(successConsumer, errorConsumer);
        call.subscribe(observer);
        // Replaces the previous observer without disposing it; the earlier call keeps running and
        // stays tracked in subscriptions.
        this.disposable = observer;
        this.subscriptions.add(observer);
    }

    public final void filterProducts(int offset, String categoryId, String brand) {
        // the session id is read but not sent with the request
        this.sessionPrefs.prefs.getString("session_id", null);
        // The request takes brand before categoryId, the reverse of this method's parameter order;
        // page size 10.
        FilterProductDataRequest request = new FilterProductDataRequest(brand, categoryId, 10, offset);
        FilterProductRPCDataRequest products = new FilterProductRPCDataRequest(request);
        ((ViewAllProductActivity) getView()).showLoading();
        Single call = this.rpcSession.getFilterProduct(products).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(this, 0));
        // Handlers 10 and 11 are wrapped by consumers 19 and 20, whereas the shared helper uses
        // the same number for handler kind and consumer index.
        ProductResponseHandler onSuccess = new ProductResponseHandler(this, 10);
        FunctionConsumer successConsumer = new FunctionConsumer(onSuccess, 19);
        ProductResponseHandler onError = new ProductResponseHandler(this, 11);
        FunctionConsumer errorConsumer = new FunctionConsumer(onError, 20);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(successConsumer, errorConsumer);
        call.subscribe(observer);
        this.disposable = observer;
        this.subscriptions.add(observer);
    }

    public final void loadPopularProducts(int offset) {
        // the session id is read but not sent with the request
        this.sessionPrefs.prefs.getString("session_id", null);
        // Popular products are fetched 50 at a time, unlike the 10 used by searches and filters.
        SearchPopularRequest request = new SearchPopularRequest(50, offset);
        SearchPopularRPCRequest products = new SearchPopularRPCRequest("2.0", request);
        ((ViewAllProductActivity) getView()).showLoading();
        // Hide index 2, with the same threading as searchProducts.
        Single call = this.rpcSession.getPopularProductCollection(products).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(this, 2));
        ProductResponseHandler onSuccess = new ProductResponseHandler(this, 8);
        FunctionConsumer successConsumer = new FunctionConsumer(onSuccess, 23);
        ProductResponseHandler onError = new ProductResponseHandler(this, 9);
        FunctionConsumer errorConsumer = new FunctionConsumer(onError, 24);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(successConsumer, errorConsumer);
        call.subscribe(observer);
        this.disposable = observer;
        this.subscriptions.add(observer);
    }

    public final void getSliderImages() {
        String session = this.sessionPrefs.prefs.getString("session_id", null);
        // Hide index 3, with handler 12 for success and 13 for error; the session id goes as a
        // separate argument.
        subscribe(this.rpcSession.getSliderImg(new JsonRpcRequest("2.0"), session), 3, 12);
    }

    public final void getMainCategories() {
        String session = this.sessionPrefs.prefs.getString("session_id", null);
        subscribe(this.rpcSession.getBaseCategory(new JsonRpcRequest("2.0"), session), 4, 6);
    }

    public final void addProductToWishList(int productId) {
        String session = this.sessionPrefs.prefs.getString("session_id", null);
        AddWishlistRPCDataRequest request = new AddWishlistRPCDataRequest("2.0", new AddWishlistDataRequest(productId));
        // Results go to handler 0 and errors to handler 1, with hide index 5.
        subscribe(this.rpcSession.addProductToWishlist(request, session), 5, 0);
    }

    public final void getWishlistIds() {
        String session = this.sessionPrefs.prefs.getString("session_id", null);
        subscribe(this.rpcSession.getWishlistInfo(new JsonRpcRequest("2.0"), session), 6, 2);
    }

    /**
     * Searches products by name, using the category name as the search term and sending no session
     * id. Results go to handlers 16 and 17 rather than the 14 and 15 used by searchProducts.
     */
    public final void searchCategory(String categoryName, int offset) {
        SearchProductRPCRequest products = new SearchProductRPCRequest("2.0", new SearchProductRequest(categoryName, 10, offset));
        subscribe(this.rpcSession.searchProduct(products), 7, 16);
    }

    /** Shows loading, runs the call on io, and hands its result to ProductResponseHandler kind and kind + 1. */
    private void subscribe(Single call, int hideIndex, int kind) {
        ((ViewAllProductActivity) getView()).showLoading();
        // Example: getMainCategories passes kind 6, so success reaches handler 6 through consumer
        // 6 and errors reach handler 7 through consumer 7.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new FunctionConsumer(new ProductResponseHandler(this, kind), kind), new FunctionConsumer(new ProductResponseHandler(this, kind + 1), kind + 1));
        // showLoading runs above before subscribing, so the hide in doFinally follows it even when
        // the call fails at once.
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(this, hideIndex)).subscribe(observer);
        this.disposable = observer;
        this.subscriptions.add(observer);
    }
}
