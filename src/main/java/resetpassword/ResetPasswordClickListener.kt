/*
 * Handles the clicks of ResetPasswordActivity. Action 0 goes back through onBackPressed. Any other
 * action checks connectivity and the email input, then sends a JSON-RPC "2.0" reset-password
 * request through the presenter's api. Success and errors go to ResetPasswordResponseHandler
 * actions 0 and 1, PresenterAction(presenter, 13) runs once the Single ends, and the subscription
 * is stored in presenter.disposable. This request sends no session id.
 */
package resetpassword

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.Toast
import app.actions.PresenterAction
import app.main.action.FunctionConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.ResetParamRequest
import com.alrilix.sbgerpapplication.data.remote.request.ResetPasswordRequest
import com.alrilix.sbgerpapplication.ui.authenticate.reset_password.ResetPasswordActivity

class ResetPasswordClickListener(val activity: ResetPasswordActivity,
                                 val action: Int) : View.OnClickListener {


    override fun onClick(v: View?) {
        when(action) {
            0 -> activity.onBackPressed()
            else -> {
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                // With no active network, activeNetworkInfo is null, this evaluates to false, and
                // a poor-connection toast is shown instead.
                val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
                if (isConnected) {
                    // Only an empty field is rejected: a field holding only spaces has length
                    // above zero and is sent. When the field is empty, it gets the error and the
                    // focus, and no request starts.
                    if(activity.emailInput?.text.toString().length > 0){
                        // This cast throws ClassCastException if getPresenter returns any other
                        // presenter type.
                        val presenter = activity.getPresenter() as ResetPasswordPresenter
                        val resetParamRequest = ResetParamRequest(activity.emailInput?.text.toString())
                        val resetPasswordRequest = ResetPasswordRequest("2.0",resetParamRequest)
                        (presenter.view as ResetPasswordActivity).showLoading()
                        // request runs on the io scheduler, results arrive on the main thread
                        val single = presenter.api.resetPassword(resetPasswordRequest)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doFinally(PresenterAction(presenter, 13))
                        val observer = ConsumerSingleObserver(
                            FunctionConsumer(ResetPasswordResponseHandler(presenter, 0), 6),
                            FunctionConsumer(ResetPasswordResponseHandler(presenter, 1), 7)
                        )
                        single.subscribe(observer)
                        // The observer doubles as a Disposable. Storing it lets the presenter
                        // cancel the request, and a second click replaces the earlier reference.
                        presenter.disposable = observer
                    }else{
                        activity.emailInput?.error = "Enter email address"
                        activity.emailInput?.requestFocus()
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.poor_connection), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
