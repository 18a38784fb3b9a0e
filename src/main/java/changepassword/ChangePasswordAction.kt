package changepassword

import io.reactivex.functions.Action

/** The doFinally of a change-password or logout request: hides the view's loading state, whatever the kind. */
class ChangePasswordAction(val presenter: ChangePasswordPresenter, val kind: Int) : Action {
    override fun run() {
        presenter.view.hideLoading()
    }
}
