package pririrex

import io.reactivex.functions.Action

/** The doFinally of a quick-order request: hides the view's loading state, whatever the kind. */
class QuickOrderAction(val presenter: QuickOrderPresenter, val kind: Int) : Action {
    override fun run() {
        presenter.view.hideLoading()
    }
}
