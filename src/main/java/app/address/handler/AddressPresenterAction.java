package app.address.handler;

import io.reactivex.functions.Action;

/** The finally step of the address tab requests: hides the tab's loading dialog. */
public final class AddressPresenterAction implements Action {
    public final AddressPresenter presenter;
    public final int kind;

    public AddressPresenterAction(AddressPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        presenter.getView().hideLoading();
    }
}
