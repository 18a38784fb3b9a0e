/*
 * Action that the presenter attaches with doFinally to each request, to hide the loading indicator
 * that the request showed before subscribing. It reads the view from the presenter only when it
 * runs and casts it to ViewAllProductActivity, so a view of another type throws
 * ClassCastException.
 */
package app.products.callback;

import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity;

import io.reactivex.functions.Action;

public final class HideLoadingRunnable implements Action {
    public final ViewAllPresenter presenter;
    /**
     * Tells requests apart: the presenter uses 0 to 7. Indices 8 and above, or negative ones, go
     * to default with the same effect.
     */
    public final int index;

    public HideLoadingRunnable(ViewAllPresenter viewAllPresenter, int v) {
        this.index = v;
        this.presenter = viewAllPresenter;
    }

    // every index hides the loading indicator
    @Override
    public final void run() {
        // doFinally calls this after success, after error, or on disposal, so loading is hidden in
        // each of those cases.
        switch (this.index) {
            case 0: {
                ((ViewAllProductActivity) this.presenter.getView()).hideLoading();
                return;
            }
            case 1: {
                ((ViewAllProductActivity) this.presenter.getView()).hideLoading();
                return;
            }
            case 2: {
                ((ViewAllProductActivity) this.presenter.getView()).hideLoading();
                return;
            }
            case 3: {
                ((ViewAllProductActivity) this.presenter.getView()).hideLoading();
                return;
            }
            case 4: {
                ((ViewAllProductActivity) this.presenter.getView()).hideLoading();
                return;
            }
            case 5: {
                ((ViewAllProductActivity) this.presenter.getView()).hideLoading();
                return;
            }
            case 6: {
                ((ViewAllProductActivity) this.presenter.getView()).hideLoading();
                return;
            }
            case 7: {
                ((ViewAllProductActivity) this.presenter.getView()).hideLoading();
                return;
            }
            default: {
                ((ViewAllProductActivity) this.presenter.getView()).hideLoading();
                return;
            }
        }
    }
}
