/*
 * Rx action run when an address book request finishes, which hides the loading indicator on the
 * presenter's view.
 */
package app.addressbook;

import com.alrilix.sbgerpapplication.ui.address_book.AddressBookActivity;

public final class HideLoadingRunnable implements io.reactivex.functions.Action {
  public final int mode;

  public final AddressListPresenter presenter;

  public HideLoadingRunnable(AddressListPresenter addressListPresenter, int mode) {
    this.mode = mode;
    this.presenter = addressListPresenter;
  }

  @Override
  public final void run() {
    int i = this.mode;
    AddressListPresenter presenter = this.presenter;
    // Both modes do the same thing. The view is cast to AddressBookActivity, so a view of any
    // other type throws ClassCastException.
    switch (i) {
      case 0:
        AddressListView view = (AddressListView) presenter.getView();
        ((AddressBookActivity) view).hideLoading();
        break;
      default:
        AddressListView currentView = (AddressListView) presenter.getView();
        ((AddressBookActivity) currentView).hideLoading();
        break;
    }
  }
}
