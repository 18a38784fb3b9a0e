/*
 * Runs as the doFinally step of SideMenuPresenter.getUserInfo, which passes code 0. The stored
 * code picks the branch in run.
 */
package sidemenu;

import io.reactivex.functions.Action;

public final class ViewAction implements Action {
    /**
     * getUserInfo passes 0. Any other value takes the default branch, which does the same thing.
     */
    public final int action;
    public final SideMenuPresenter presenter;
    public ViewAction(SideMenuPresenter sideMenuPresenter, int value) {
        this.action = value;
        this.presenter = sideMenuPresenter;
    }

    @Override
    public final void run() {
        int action = this.action;
        SideMenuPresenter sideMenuPresenter = this.presenter;
        // Both actions only require the view to still be present.
       switch (action){
           case 0:
        ((SideMenuView) sideMenuPresenter.getView()).getClass();
           return;
           default:
        ((SideMenuView) sideMenuPresenter.getView()).getClass();
            return;
       }
    }
}
