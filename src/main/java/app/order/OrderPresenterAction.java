package app.order;

import io.reactivex.functions.Action;

/** Ends an order request of the presenter: hides the view's loading state (kind is the call site). */
public final class OrderPresenterAction implements Action {
    public final OrderPresenter presenter;
    public final int kind;

    public OrderPresenterAction(OrderPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        presenter.getView().hideLoading();
    }
}
