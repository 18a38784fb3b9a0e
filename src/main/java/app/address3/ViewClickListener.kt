/*
 * Routes a click from an edit dialog by the action code fixed at construction: it starts the image
 * picker, dismisses the dialog, or validates the form and sends a user update. The save path reads
 * the fragment's edit texts, selected location codes and ids and profile image data, wraps them in
 * a data, param and info request, and sends that through ApiFactory.userApi. Results return
 * through callback objects bound to the fragment's EditUserInfoPresenter. The presenter's
 * disposable is replaced on each save, so a new save cancels any request still pending.
 */
package app.address3

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.UpdateParamRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateUserDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateUserInfoRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateUserWithNoImageDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateUserWithNoImageInfoRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateUserWithNoImageParamRequest
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsDataVO
import com.github.dhaval2404.imagepicker.ImagePicker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import app.main.action.FunctionConsumer as CallbackConsumer
import app.address3.AddressResponseHandler as PresenterCallback
import app.address3.HideLoadingRunnable as PresenterAction

/**
 * action 0 and 1 open the image picker with identical limits, 2 and 3 dismiss the dialog, and
 * any other value saves.
 */
class ViewClickListener(val fragment: EditOfficeAddressDialogFragment,val action:Int) : View.OnClickListener {
    /**
     * The action is read on every click, so one instance always does the same thing. The View
     * argument is never used.
     */
    override fun onClick(v: View?) {
        when(action){
            0->{
                val builder = ImagePicker.Builder(fragment)
                builder.isDebug = true
                // This limit is 1024 * 1024 = 1,048,576 bytes. Both picker branches also cap the
                // image at 1080 by 1080.
                builder.fileMaxSizeLimit = 1024 * 1024L
                builder.maxWidth = 1080
                builder.maxHeight = 1080
                builder.start()
            }
            1->{
                val builder = ImagePicker.Builder(fragment)
                builder.isDebug = true
                builder.fileMaxSizeLimit = 1024 * 1024L
                builder.maxWidth = 1080
                builder.maxHeight = 1080
                builder.start()
            }
            // Actions 2 and 3 call the same DialogFragment dismissal, so nothing is saved when the
            // dialog closes this way.
            2->{
                fragment.dismiss()
            }
            3->{
                fragment.dismiss()
            }
            else->{//save
                // ConnectivityManager returns null here when there is no active network. That case
                // falls to the poor-connection toast instead of raising an error.
                val activeNetworkInfo =
                    (fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    // The checks form one if/else-if chain, so only the first failure is reported.
                    // For example, with both name and phone empty, only the name field gets an
                    // error and focus. The phone error appears on the next tap.
                    var flag = true
                    // If an edit text reference is null, the safe call yields null and toString
                    // turns it into the text "null". That text is not empty, so the check passes.
                    if (fragment.nameEditText?.text.toString().isEmpty()){
                        flag = false
                        fragment.nameEditText?.error = "Enter name"
                        fragment.nameEditText?.requestFocus()
                    }else if (fragment.phoneEditText?.text.toString().isEmpty()){
                        flag = false
                        fragment.phoneEditText?.error = "Enter phone number"
                        fragment.phoneEditText?.requestFocus()
                    }
                    else if (fragment.streetNameEditText?.text.toString().isEmpty()){
                        flag = false
                        fragment.streetNameEditText?.error = "Enter street"
                        fragment.streetNameEditText?.requestFocus()
                    }else if (fragment.stateCode == null || fragment.stateCode.equals("Select State",false)){
                        flag=false
                        Toast.makeText(fragment.requireContext(),"Please select State",Toast.LENGTH_SHORT).show()
                    }else if(fragment.cityCode == null || fragment.cityCode.equals("Select City",false)){
                        flag=false
                        Toast.makeText(fragment.requireContext(),"Please select City",Toast.LENGTH_SHORT).show()
                    }else if (fragment.townshipCode == null || fragment.townshipCode.equals("Select Township",false))
                    {
                        flag=false
                        Toast.makeText(fragment.requireContext(),"Please select Township",Toast.LENGTH_SHORT).show()
                    }

                    // Email, company, position and zip are not validated and are sent as they are,
                    // even when empty.
                    if (flag){
                        // A profileImageData starting with "http" (case-sensitive) selects the
                        // no-image update, as does no image at all. Any other value is sent as
                        // the profile image.
                        if (fragment.profileImageData?.startsWith("http",false) != false){
                            //noImageUpdate
                            var data = UserInfoDetailsDataVO()
                            // userId is set to null and is not read again. Only the text fields of
                            // this object go into the request.
                            data.userId = null
                            data.userName = fragment.nameEditText?.text.toString()
                            data.email = fragment.emailEditText?.text.toString()
                            data.phone = fragment.phoneEditText?.text.toString()
                            data.street = fragment.streetNameEditText?.text.toString()
                            data.webclient_company = fragment.companyEditText?.text.toString()
                            data.function = fragment.positionEditText?.text.toString()

                            // This cast throws ClassCastException if the fragment's presenter is
                            // any other type.
                            val presenter = fragment.presenter as EditUserInfoPresenter
                            // The `!!` operators throw if an id is still null. The validation
                            // above checks the codes, not these ids, so the ids must already be
                            // set when save runs.
                            val stateId = fragment.stateId!!
                            val cityId = fragment.cityId!!
                            val townshipId = fragment.townshipId!!
                            val zip = fragment.zipEditText?.text.toString()
                            // If no session id is stored, null is passed to the API call
                            // unchanged.
                            val sessionId = presenter.model.prefs.getString("session_id", null)
                            val dataRequest = UpdateUserWithNoImageDataRequest(
                                data.userName.toString(),
                                data.email.toString(),
                                data.phone.toString(),
                                data.webclient_company.toString(),
                                data.function.toString(),
                                data.street.toString(),
                                stateId,
                                cityId,
                                townshipId,
                                zip)
                            // The request nests data inside param inside info. The info object
                            // also takes the literal "2.0".
                            val paramRequest = UpdateUserWithNoImageParamRequest(dataRequest)
                            val infoRequest = UpdateUserWithNoImageInfoRequest("2.0", paramRequest)
                            // Disposing the previous subscription first means a quick second save
                            // cancels the earlier request, so its callbacks no longer run.
                            presenter.disposable?.dispose()
                            // showLoading is called before subscribing. The doFinally action runs
                            // on success, on error or on disposal, so it ends every request
                            // started here.
                            EditUserInfoPresenter.viewOf(presenter).showLoading()
                            // request on the io scheduler, results delivered on the main thread
                            val single = ApiFactory.userApi.updateUserWithNoImageInfo(infoRequest, sessionId)
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(PresenterAction(presenter, 2))
                            // ConsumerSingleObserver takes the success consumer first and the
                            // error consumer second. Each one pairs the same code in the presenter
                            // callback and in the consumer: 8 and 9 here, 6 and 7 in the image
                            // branch.
                            val observer = ConsumerSingleObserver(
                                CallbackConsumer(PresenterCallback(presenter, 8), 8),
                                CallbackConsumer(PresenterCallback(presenter, 9), 9))
                            single.subscribe(observer)
                            // The observer is stored only after subscribing. The next save or the
                            // presenter can then dispose it to stop delivery.
                            presenter.disposable = observer
                        }else{
                            //imageUpdate
                            var data = UserInfoDetailsDataVO()
                            data.userId = null
                            data.userName = fragment.nameEditText?.text.toString()
                            data.email = fragment.emailEditText?.text.toString()
                            data.phone = fragment.phoneEditText?.text.toString()
                            data.street = fragment.streetNameEditText?.text.toString()
                            data.webclient_company = fragment.companyEditText?.text.toString()
                            data.function = fragment.positionEditText?.text.toString()

                            val presenter = fragment.presenter as EditUserInfoPresenter
                            val stateId = fragment.stateId!!
                            val cityId = fragment.cityId!!
                            val townshipId = fragment.townshipId!!
                            // This `!!` cannot throw. A null profileImageData makes the startsWith
                            // test yield null, and null != false is true, so null always takes the
                            // no-image branch above.
                            val profileImage = fragment.profileImageData!!
                            val zip = fragment.zipEditText?.text.toString()
                            val sessionId = presenter.model.prefs.getString("session_id", null)
                            val dataRequest = UpdateUserDataRequest(
                                data.userName.toString(),
                                data.email.toString(),
                                data.phone.toString(),
                                data.webclient_company.toString(),
                                data.function.toString(),
                                data.street.toString(),
                                stateId,
                                cityId,
                                townshipId,
                                profileImage,
                                zip)
                            val paramRequest = UpdateParamRequest(dataRequest)
                            val infoRequest = UpdateUserInfoRequest("2.0", paramRequest)
                            // This branch follows the same cancel, show-loading and subscribe
                            // order as the no-image branch. The differences are the request types,
                            // the added image field, doFinally code 1 and callback codes 6 and 7.
                            presenter.disposable?.dispose()
                            EditUserInfoPresenter.viewOf(presenter).showLoading()
                            // request on the io scheduler, results delivered on the main thread
                            val single = ApiFactory.userApi.updateUserInfo(infoRequest, sessionId)
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(PresenterAction(presenter, 1))
                            // As in the no-image branch, the first consumer handles the success
                            // value and the second handles the error.
                            val observer = ConsumerSingleObserver(
                                CallbackConsumer(PresenterCallback(presenter, 6), 6),
                                CallbackConsumer(PresenterCallback(presenter, 7), 7))
                            single.subscribe(observer)
                            presenter.disposable = observer
                        }
                    }
                }else{
                    // No validation runs offline, so field errors appear only once a network is
                    // available.
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.string.poor_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

}
