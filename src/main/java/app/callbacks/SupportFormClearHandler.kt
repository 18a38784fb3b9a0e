/*
 * A (Any) -> Unit callback that acts on the support fragment. Action 0 sends a JSON-RPC "2.0"
 * logout with the stored session id, sends success and errors to SupportResultHandler actions 2
 * and 3, and keeps the subscription in presenter.disposable. Any other action empties the five
 * form inputs. The argument must be a String, but only the action decides what happens.
 */
package app.callbacks

import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import app.products.callback.FunctionConsumer as SupportConsumer

class SupportFormClearHandler(val fragment: OnlineCustomerSupportFragment,
                              val action: Int): (Any) -> Unit {

    override fun invoke(value: Any) {
        // This cast throws ClassCastException if value is not a String.
        val message = value as String
        clearFields()
    }

    private fun clearFields() {
        when(action){
            0 -> {
                val presenter = fragment.presenter
                val sessionId = presenter.prefHelper.prefs.getString("session_id", null)
                val request = JsonRpcRequest("2.0")
                (presenter.view as OnlineCustomerSupportFragment).showLoading()
                // logs out on the io scheduler, results arrive on the main thread
                val single = presenter.api.logout(request, sessionId)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .doFinally(SupportPresenterAction(presenter, 1))
                val observer = io.reactivex.internal.observers.ConsumerSingleObserver(
                    SupportConsumer(SupportResultHandler(presenter, 2), 0),
                    SupportConsumer(SupportResultHandler(presenter, 3), 1)
                )
                single.subscribe(observer)
                presenter.disposable = observer
            }
            else -> {
                // clear empties each Editable in place, and a null view or text is skipped.
                fragment.firstNameInput?.text?.clear()
                fragment.lastNameInput?.text?.clear()
                fragment.emailInput?.text?.clear()
                fragment.customerPhoneInput?.text?.clear()
                fragment.helpInput?.text?.clear()
            }
        }
    }
}
