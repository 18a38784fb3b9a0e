/*
 * Runs the two order-detail requests the same way: show loading, run the call on an IO thread,
 * handle the result on the main thread and hide loading in doFinally. The observer is kept in
 * disposable so that onViewDestroyed can cancel it. The field holds only the most recent request,
 * so starting addToCart replaces the reference to a pending orderDetails call.
 */
package orderdetail;

import accountdetail.ClickActionLambda;

import app.category.InvokeConsumer;
import app.orderdetail.OrderDetailResponseHandler;

import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.OrderApi;
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi;
import com.alrilix.sbgerpapplication.data.remote.request.CartDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.SaleOrderCurrentCartRequest;
import com.alrilix.sbgerpapplication.data.remote.response.AddToCartDataResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import prefs.PrefHelper;

/**
 * Presenter of the order detail screen: loads one order (OrderDetailResponseHandler 1 fills the
 * screen, 0 reports errors) and puts a line back in the cart ("buy again"; ClickActionLambda 8
 * then opens the cart).
 */
public final class OrderDetailPresenter extends BasePresenter<OrderDetailView> {
    public Disposable disposable;
    public final OrderApi orderApi;
    public final ProductApi productApi;
    public final PrefHelper repository;

    public OrderDetailPresenter(OrderDetailView view, PrefHelper prefHelper) {
        super(view);
        this.repository = prefHelper;
        this.orderApi = ApiFactory.INSTANCE.getOrderApi();
        this.productApi = ApiFactory.INSTANCE.getProductApi();
    }

    private String sessionId() {
        // The saved session id goes along with each request; when none is saved this is null and
        // is passed on as is.
        return repository.prefs.getString("session_id", null);
    }

    public void orderDetails(int orderId, SaleOrderCurrentCartRequest request) {
        getView().showLoading();
        ConsumerSingleObserver<Object> observer = new ConsumerSingleObserver<>(
                new InvokeConsumer(new OrderDetailResponseHandler(this, 1), 26),
                new InvokeConsumer(new OrderDetailResponseHandler(this, 0), 27));
        // subscribeOn moves the network call to IO wherever it sits in the chain, and observeOn
        // puts both consumers on the main thread, where they can touch views.
        orderApi.getMyOrderDetails(orderId, request, "mobile", sessionId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().hideLoading())
                .subscribe(observer);
        // ConsumerSingleObserver is itself a Disposable, so keeping it is enough to cancel the
        // call later.
        disposable = observer;
    }

    public void addToCart(CartDataRequest request) {
        getView().showLoading();
        ConsumerSingleObserver<AddToCartDataResponse> observer = new ConsumerSingleObserver<>(
                response -> {
                    // A reply that reached onSuccess can still carry an error object; its message
                    // is shown and the cart is not opened.
                    if (response.getError() != null) {
                        getView().showError(response.getError().getMessage());
                    } else {
                        new ClickActionLambda(getView(), 8).invoke(response);
                    }
                },
                error -> new OrderDetailResponseHandler(this, 0).invoke(error));
        productApi.addToCart(request, sessionId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().hideLoading())
                .subscribe(observer);
        disposable = observer;
    }

    @Override
    public void onViewDestroyed() {
        // This is null until the first request has been made.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
