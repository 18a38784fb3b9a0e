/*
 * Handles the result of a change-password or logout call according to kind. Kind 0 checks the
 * change reply and kind 2 signs the user out. Any other kind treats the value as a Throwable and
 * shows its message.
 */
package changepassword

import com.alrilix.sbgerpapplication.data.remote.response.ChangePasswordResponse
import prefs.PrefHelper
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.ui.change_password.ChangePasswordActivity

/** kind 0: change result, 2: logout done; odd kinds: the call failed. */
class ChangePasswordCallback(val presenter: ChangePasswordPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val view = presenter.view
        when (kind) {
            0 -> {
                val response = value as ChangePasswordResponse
                // The top-level error message wins, then result.error. An empty result.error
                // counts as none, so a reply with no error and result.error "" goes on to
                // onPasswordChanged.
                val error = response.error?.message ?: response.result?.error?.ifEmpty { null }
                if (error != null) view.showError(error) else view.onPasswordChanged(response.result?.message)
            }
            2 -> {
                // The view must be a ChangePasswordActivity here; the cast gives the Context for
                // PrefHelper and the activity to start and finish.
                PrefHelper.getInstance(view as ChangePasswordActivity).clearAll()
                view.startActivity(MainActivity.newIntent(view))
                view.finish()
            }
            else -> view.showError((value as Throwable).message.orEmpty())
        }
    }
}
