/*
 * Runs a password change against the user API off the main thread and delivers the outcome on the
 * main thread. changePassword shows the loading state, wraps both passwords in a request tagged
 * 2.0, and sends it with the session id read from prefs. The success consumer carries
 * ChangePasswordCallback kind 0 and the error consumer kind 1, and ChangePasswordAction kind 0
 * runs after either has been delivered.
 */
package changepassword

import app.main.action.FunctionConsumer
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.ChangeParamRequest
import com.alrilix.sbgerpapplication.data.remote.request.ChangePassDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.ChangePasswordRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

/** Sends user/change_password/ with the stored session and reports the result to the view. */
class ChangePasswordPresenter(context: ChangePasswordView, val prefHelper: PrefHelper) : BasePresenter<ChangePasswordView>(context) {
    val apiService = ApiFactory.userApi
    var disposable: Disposable? = null

    fun changePassword(oldPassword: String, newPassword: String) {
        view.showLoading()
        val request = ChangePasswordRequest("2.0", ChangeParamRequest(ChangePassDataRequest(oldPassword, newPassword)))
        disposable = apiService.changePassword(request, prefHelper.prefs.getString("session_id", null))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally(ChangePasswordAction(this, 0))
            .subscribe(FunctionConsumer(ChangePasswordCallback(this, 0), 0), FunctionConsumer(ChangePasswordCallback(this, 1), 1))
    }

    override fun onViewDestroyed() {
        // disposable stays null until the first submit, so closing the screen before then does
        // nothing here.
        disposable?.dispose()
    }
}
