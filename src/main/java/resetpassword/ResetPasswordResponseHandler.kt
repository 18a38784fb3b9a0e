package resetpassword

import android.util.Log
import android.widget.Toast
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import accountdetail.ClickActionLambda
import androidx.appcompat.app.AlertDialog
import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.data.remote.response.ResetPasswordResponse
import com.alrilix.sbgerpapplication.ui.authenticate.reset_password.ResetPasswordActivity

/**
 * action 0 treats result as a ResetPasswordResponse, and any other value treats it as a Throwable.
 */
class ResetPasswordResponseHandler(val presenter: ResetPasswordPresenter,
                                   val action: Int) : (Any) -> Unit {

    override fun invoke(result: Any) {
        when(action) {
            0 -> {
                val response = result as ResetPasswordResponse
                // This check and the statue check are independent, so an error toast and the
                // success dialog can both show. An error with no message shows an empty toast.
                if (response.error != null){
                    Toast.makeText(presenter.view as ResetPasswordActivity, response.error?.message ?: "", Toast.LENGTH_SHORT).show()
                }
                // Only statue == true counts as success. A null result falls through to the log.
                if (response.result?.statue == true) {
                    val activity = presenter.view as ResetPasswordActivity
                    val onClickListener = OkClickListener(ClickActionLambda(activity, 3), 0)
                    // title, message and buttons are set directly on the builder's params
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("Success")
                    builder.setMessage("")
                    builder.setCancelable(false)
                    builder.setPositiveButton("OK", onClickListener)
                    builder.setNegativeButton("Cancel", CancelClickListener(0))
                    builder.create().show()
                }else{
                    Log.d("superlog","bad response!")
                }
            }
            else -> {
                // For HttpException the text comes from t.response() via extractErrorMessage, and either !! throws
                // if that is null. Otherwise the exception message is used, or "" when it has
                // none.
                val t = result as Throwable
                val messageStr = when (t) {
                    is retrofit2.HttpException -> {
                        val response = t.response()
                        AppNavigator.extractErrorMessage(response!!.errorBody()?.string()!!)
                    }
                    else -> t.message ?: ""
                }
                Toast.makeText(presenter.view as ResetPasswordActivity, messageStr, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
