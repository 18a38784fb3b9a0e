package app.actions

import com.alrilix.sbgerpapplication.base.BasePresenter
import io.reactivex.functions.Action

/** The doFinally of a screen's request: hides the loading state of the presenter's view, whatever the kind. */
class PresenterAction(val presenter: BasePresenter<*>, val kind: Int) : Action {
    override fun run() {
        presenter.view.hideLoading()
    }
}
