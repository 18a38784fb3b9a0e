package app.category;

import io.reactivex.functions.Action;

/**
 * Hides loading on the presenter's view. Every variant takes the same path, and the view must be a
 * CategoryView or the cast throws.
 */
public final class HideLoadingRunnable implements Action {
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
         ((CategoryView) presenter.getView()).hideLoading();
         break;
      case 1:
         ((CategoryView) presenter.getView()).hideLoading();
         break;
      case 2:
         ((CategoryView) presenter.getView()).hideLoading();
         break;
      default:
         ((CategoryView) presenter.getView()).hideLoading();
      }

   }
}
