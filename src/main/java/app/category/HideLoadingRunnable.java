package app.category;

import rxfunctions.Task;

/**
 * Hides loading on the presenter's view. Every variant takes the same path, and the view must be a
 * CategoryScreen or the cast throws.
 */
public final class HideLoadingRunnable implements Task {
   public final int variant;
   public final CategoryPresenter presenter;

   public HideLoadingRunnable(CategoryPresenter presenter, int variant) {
      this.variant = variant;
      this.presenter = presenter;
   }

   @Override
   public final void run() {
      int variant = this.variant;
      CategoryPresenter presenter = this.presenter;
      switch(variant) {
      case 0:
         ((CategoryScreen) presenter.getView()).hideLoading();
         break;
      case 1:
         ((CategoryScreen) presenter.getView()).hideLoading();
         break;
      case 2:
         ((CategoryScreen) presenter.getView()).hideLoading();
         break;
      default:
         ((CategoryScreen) presenter.getView()).hideLoading();
      }

   }
}
