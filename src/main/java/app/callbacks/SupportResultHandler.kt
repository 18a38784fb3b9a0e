/*
 * Turns the outcome of the support screen's enquiry and logout requests into view updates, using
 * the presenter to reach its view and preferences.
 */
package app.callbacks

import android.content.Intent
import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.data.remote.response.UpdateAddressResponse
import retrofit2.HttpException

/**
 * Results of the support requests: 0 the enquiry's reply, 1 its failure, 2 the logout's reply,
 * 3 its failure.
 */
class SupportResultHandler(val presenter: OnlineSupportPresenter, val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val response = result as UpdateAddressResponse
                if (response.error != null) {
                    presenter.view.showError(response.error?.message)
                } else {
                    // The success text is result.message, else result.msg, else an empty string.
                    presenter.view.showSuccess(response.result?.message ?: response.result?.msg ?: "")
                }
            }
            2 -> {
                // The session is gone on the server: forget it here and start over logged out.
                val fragment = presenter.view as OnlineCustomerSupportFragment
                presenter.prefHelper.clearAll()
                val intent = MainActivity.newIntent(fragment.requireContext())
                // Clearing the task drops the current back stack, so the main screen starts as the
                // only screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                fragment.startActivity(intent)
            }
            else -> {
                // Kinds 1, 3 and any other value not handled above land here and expect a
                // Throwable.
                val e = result as Throwable
                val message = if (e is HttpException) {
                    // An HTTP error's message is taken from its error body; with no body,
                    // extractErrorMessage gets an empty string. Other errors pass their own
                    // message, which may be null.
                    AppNavigator.extractErrorMessage(e.response()?.errorBody()?.string() ?: "")
                } else {
                    e.message
                }
                presenter.view.showError(message)
            }
        }
    }
}
