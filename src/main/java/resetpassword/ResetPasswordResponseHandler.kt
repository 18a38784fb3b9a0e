package resetpassword

import android.util.Log
import android.widget.Toast
import app.dialogs.CancelClickListener
import app.dialogs.PositiveClickListener
import app.dialogs.OkClickListener
import app.utils.AppUtils
import com.alrilix.sbgerpapplication.data.remote.response.ResetPasswordResponse
import com.alrilix.sbgerpapplication.ui.authenticate.reset_password.ResetPasswordActivity

/**
 * action 0 treats p1 as a ResetPasswordResponse, and any other value treats it as a Throwable.
 */
class ResetPasswordResponseHandler(val presenter: ResetPasswordPresenter,
                                   val action: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when(action) {
            0 -> {
                val response = p1 as ResetPasswordResponse
                // This check and the statue check are independent, so an error toast and the
                // success dialog can both show. The !! throws if the error has no message.
                if (response.error != null){
                    Toast.makeText(presenter.view as ResetPasswordActivity, response.error?.message!!, Toast.LENGTH_SHORT).show()
                }
                // Only statue == true counts as success. A null result falls through to the log.
                if (response.result?.statue == true) {
                    val activity = presenter.view as ResetPasswordActivity
                    val onClickListener = OkClickListener(activity, 3)
                    // title, message and buttons are set directly on the builder's params
                    val builder = e.o_2(activity)
                    val params = builder.s as e.k_2
                    params.d = "Success"
                    params.f = ""
                    params.k = false
                    params.g = "OK"
                    params.h = PositiveClickListener(onClickListener, 0)
                    params.i = "Cancel"
                    params.j = CancelClickListener(0)
                    builder.c().show()
                }else{
                    Log.d("superlog","bad response!")
                }
            }
            else -> {
                // For HttpException the text comes from t.response() via extractErrorMessage, and either !! throws
                // if that is null. Otherwise the exception message is used, or "" when it has
                // none.
                val t = p1 as Throwable
                val messageStr = when (t) {
                    is retrofit2.HttpException -> {
                        val response = t.response()
                        AppUtils.extractErrorMessage(response!!.errorBody()?.string()!!)
                    }
                    else -> t.message ?: ""
                }
                Toast.makeText(presenter.view as ResetPasswordActivity, messageStr, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
