package app.callbacks

import io.reactivex.functions.Action

/**
 * Runs when a support request ends, either way: hides the progress. Kind 0 is the enquiry, 1 the
 * logout.
 */
class SupportPresenterAction(val presenter: OnlineSupportPresenter, val kind: Int) : Action {
    override fun run() {
        presenter.view.hideLoading()
    }
}
