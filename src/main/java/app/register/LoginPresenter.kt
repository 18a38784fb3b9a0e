/*
 * Sends the login to the user API and turns the reply into stored preferences or an error for the
 * view. A reply counts as a sign-in only with no server error, some login data and a session_id
 * cookie, in that order of checks.
 */
package app.register

import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.LoginInfoRequest
import com.alrilix.sbgerpapplication.data.remote.request.LoginRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

/**
 * Signs in through web/session/authenticate. On success the reply's session cookie is stored under
 * "session_id" in the form every request sends back as its Cookie header ("session_id=<sid>"), and
 * "is_login" is set.
 */
class LoginPresenter(view: LoginView, val prefHelper: PrefHelper) : BasePresenter<LoginView>(view) {
    val api = ApiFactory.userApi
    /**
     * Only the latest login request is kept, for onViewDestroyed to dispose.
     */
    var disposable: Disposable? = null

    fun login(login: String, password: String) {
        view.showLoading()
        // doFinally hides the loading state on success, on error and on dispose alike.
        disposable = api.userLogin(LoginRequest("2.0", LoginInfoRequest("", login, password)), null)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe({ response ->
                val body = response.body()
                // Each Set-Cookie value is cut at its first ';' and trimmed, so "session_id=abc;
                // Path=/; HttpOnly" gives "session_id=abc". The first such value starting with
                // "session_id=" is used, or null if there is none.
                val cookie = response.headers().values("Set-Cookie")
                    .map { it.substringBefore(';').trim() }.firstOrNull { it.startsWith("session_id=") }
                // A server error wins even when a cookie came back. Missing login data or a
                // missing cookie falls back to the HTTP status message.
                if (body?.error != null) {
                    view.showError(body.error?.message.orEmpty())
                } else if (body?.loginDataVO == null || cookie == null) {
                    view.showError(response.message())
                } else {
                    // Both preferences are written before onLoginSuccess, so the screen it opens
                    // already sees them.
                    prefHelper.putString2("session_id", cookie)
                    prefHelper.putBoolean2("is_login", true)
                    view.onLoginSuccess()
                }
            }, { view.showError(it.message.orEmpty()) })
    }

    override fun onViewDestroyed() {
        disposable?.dispose()
    }
}
