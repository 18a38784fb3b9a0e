package app.wishlist

import io.reactivex.functions.Action

/** The doFinally of a wishlist request: hides the view's loading state, whatever the kind. */
class WishlistLoadCallback(val presenter: WishlistPresenter, val kind: Int) : Action {
    override fun run() {
        presenter.view.hideLoading()
    }
}
