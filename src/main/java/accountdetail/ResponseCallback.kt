/*
 * Handles account-detail request results for a presenter, and the step given at construction
 * decides which kind of result to expect. Each branch casts the single untyped argument to its own
 * type, so pairing a value with the wrong step throws a ClassCastException. Every error path ends
 * with the presenter's view showing a message.
 */
package accountdetail

import com.alrilix.sbgerpapplication.data.remote.response.JsonRpcBaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.UserInfoDetailsResponse
import app.ui.nav.AppNavigator
import kotlin.jvm.internal.Lambda
import retrofit2.HttpException as ApiHttpException

// step 0: user info details, 2: update response, 1 and others: request error
class ResponseCallback(val presenter:AccountDetailsPresenter,val step:Int):Lambda<Unit?>(1),(Any?) -> Unit? {

    override fun invoke(any:Any?):Unit?{
        when(step){
            0 ->{
                val response = any as UserInfoDetailsResponse

                // A response may carry both an error and user details, and both are shown, error
                // first.
                if(response.error!=null){
                    // The !! throws if the error object has no message.
                    presenter.view.showError(response.error?.message!!)
                }

                if(response.userInfoDetails!=null){
                    (presenter.view as AccountDetailsView).showUserInfoDetails(response.userInfoDetails)
                }
            }
            1 ->{
                handleError(any as Throwable)
            }
            2 ->{
                val response = any as JsonRpcBaseResponse?
                (presenter.view as AccountDetailsView).onLogout()
            }
            else ->{
                handleError(any as Throwable)
            }
        }

        return Unit
    }

    fun handleError(e:Throwable){
        when(step){
            1 ->{
                var error :String= ""

                if(e is ApiHttpException){
                    // An HTTP failure takes its message from the error body text, and reading that
                    // text consumes the body. A null response or body throws here.
                    error = AppNavigator.extractErrorMessage(e.response()!!.errorBody()?.string()!!)

                }
                else{
                    // Other throwables use their message, or an empty string if they have none.
                    error = e.message ?: ""
                }
                presenter.view.showError(error)
            }
            else ->{
                // This is the same handling as step 1, used for every other step.
                var error :String= ""

                if(e is ApiHttpException){
                    error = AppNavigator.extractErrorMessage(e.response()!!.errorBody()?.string()!!)

                }
                else{
                    error = e.message ?: ""
                }
                presenter.view.showError(error)
            }
        }
    }
}
