package resetpassword

import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import io.reactivex.disposables.Disposable
import prefs.PrefHelper

/** Holds the API and the pending request of the reset-password screen; ResetPasswordClickListener sends it. */
class ResetPasswordPresenter(view: ResetPasswordView, val prefHelper: PrefHelper) : BasePresenter<ResetPasswordView>(view) {
    val api = ApiFactory.userApi
    var disposable: Disposable? = null

    override fun onViewDestroyed() {
        disposable?.dispose()
    }
}
