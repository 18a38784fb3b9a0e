/*
 * Supplies the doFinally step that OfficeAddressPresenter and AddressSpinnerListener attach to
 * their address requests, so it runs once a request succeeds, fails or is disposed. The action
 * code picks a switch case, but every case, including the default, does the same thing: it
 * null-checks the presenter and casts its view to OfficeAddressView.
 */
package app.address;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

public final class AddressActionRunnable implements Action {
  /**
   * Codes 0 to 3 each have their own case and any other value falls to the default; callers in
   * this package pass 0 to 4, so 4 runs the default.
   */
  public final int action;
  public final OfficeAddressPresenter presenter;

  // Each case only dereferences the view, failing when the presenter has none.
  @Override
  public void run() {
     switch(action) {
     case 0: {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        OfficeAddressView view = (OfficeAddressView) presenter.getView();
        view.getClass();
        break;
     }
     case 1: {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        OfficeAddressView view = (OfficeAddressView) presenter.getView();
        view.getClass();
        break;
     }
     case 2: {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        OfficeAddressView view = (OfficeAddressView)presenter.getView();
        view.getClass();
        break;
     }
     case 3: {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        OfficeAddressView view = (OfficeAddressView)presenter.getView();
        view.getClass();
        break;
     }
     default: {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        OfficeAddressView view = (OfficeAddressView) presenter.getView();
        view.getClass();
     }
     }
  }

  public AddressActionRunnable(OfficeAddressPresenter presenter, int action) {
     this.action = action;
     this.presenter = presenter;
  }
}
