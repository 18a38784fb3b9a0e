/*
 * Handles the clickable controls of the checkout screen with one listener class, where the action
 * code fixed at construction picks the behaviour: close the screen, open the wishlist or sign-in,
 * return to the main screen, toggle the order summary, edit addresses, or submit the order.
 * Submitting first checks connectivity and a chosen payment, then has the activity's
 * CheckOutPresenter call its order API for the selected provider. Each request reads the session
 * id from preferences, shows loading, runs on the io scheduler, delivers on the main thread, hides
 * loading when it ends and stores its disposable on the presenter.
 */
package checkout

import app.cart.FnConsumer
import io.reactivex.schedulers.Schedulers
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.CheckoutProductDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.CheckoutProductRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.KBZPayRequest
import com.alrilix.sbgerpapplication.data.remote.request.KBZPayRpcRequest
import com.alrilix.sbgerpapplication.ui.add_and_edit_office_and_shipping_address.AddAndEditOfficeAndShipAddressActivity
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import com.alrilix.sbgerpapplication.ui.checkout.CheckOutActivity
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Codes 0 to 4 navigate or toggle the summary; any other value of action submits the order.
 */
class CheckOutClickListener(
    val activity: CheckOutActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Logged-in users go to the wishlist, everyone else to sign in.
                val isLogin = activity.isLoggedIn
                activity.startActivity(
                    if (isLogin != null && isLogin) {
                        WishlistActivity.newIntent(activity, "Wishlists")
                    } else {
                        AuthenticateActivity.newIntent(activity)
                    }
                )
            }
            2 -> {
                activity.startActivity(MainActivity.newIntent(activity))
            }
            3 -> {
                // Toggles the order summary section.
                if (activity.isProcessing) {
                    activity.isProcessing = false
                    activity.checkoutSummaryText?.setText(activity.getResources().getString(R.string.checkout_summery))
                    activity.couponLayout?.setVisibility(View.GONE)
                } else {
                    activity.isProcessing = true
                    activity.checkoutSummaryText?.setText(activity.getResources().getString(R.string.checkout_hide_summery))
                    activity.couponLayout?.setVisibility(View.VISIBLE)
                }
            }
            4 -> {
                activity.startActivity(AddAndEditOfficeAndShipAddressActivity.newIntent(activity))
            }
            else -> {
                // Submits the order with the selected payment provider.
                val activeNetworkInfo = (activity.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                // No active network, or one that is neither connected nor connecting, stops the
                // submit with a toast before any request is built.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    Toast.makeText(activity, activity.getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
                    return
                }
                val paymentId = activity.selectedPaymentId
                // A payment id of 0 is treated the same as null, as no payment chosen; the toast
                // and the return happen only in that case.
                var noPaymentSelected = paymentId == null || paymentId == 0
                if (noPaymentSelected) {
                    Toast.makeText(activity, "Please Select Payment Method", Toast.LENGTH_SHORT).show()
                }
                if (noPaymentSelected) {
                    return
                }
                // The provider string picks the endpoint; any value other than kbzpay, mpu or cash
                // sends nothing and shows no loading.
                if (activity.paymentProvider == "kbzpay") {
                    val selectedPaymentId = activity.selectedPaymentId
                    val pendingId = activity.pendingId
                    // A null pendingId skips the payment without a toast, loading indicator or
                    // request.
                    if (selectedPaymentId != null && pendingId != null) {
                        val presenter = activity.getPresenter() as CheckOutPresenter
                        // The session id is null when the preference is absent and is passed to
                        // the API as it is.
                        val string = presenter.useCase.prefs.getString("session_id", null)
                        val kBZPayRequest = KBZPayRequest(selectedPaymentId, pendingId)
                        val kBZPayRpcRequest = KBZPayRpcRequest("2.0", kBZPayRequest)
                        (presenter.getView() as CheckOutActivity).showLoading()
                        // The io scheduler runs the network call and the main thread receives the
                        // results and doFinally, which runs after success or error, so loading is
                        // hidden either way. The first FnConsumer gets the success value with code
                        // 4 and the second gets the error with code 5.
                        presenter.disposable = presenter.orderApi.payByKBZ(kBZPayRpcRequest, "mobile", string)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doFinally {
                                val view = presenter.getView() as CheckOutActivity
                                view.hideLoading()
                            }
                            .subscribe(FnConsumer(CheckOutResponseHandler(presenter, 4), 4), FnConsumer(CheckOutResponseHandler(presenter, 5), 5))
                    }
                } else if (activity.paymentProvider == "mpu") {
                    val selectedPaymentId2 = activity.selectedPaymentId
                    val pendingId2 = activity.pendingId
                    if (selectedPaymentId2 != null && pendingId2 != null) {
                        val presenter2 = activity.getPresenter() as CheckOutPresenter
                        val string2 = presenter2.useCase.prefs.getString("session_id", null)
                        // MPU builds the same request shape as KBZPay from the payment id and
                        // pending id; only the endpoint and the handler codes 6 and 7 differ.
                        val kBZPayRequest2 = KBZPayRequest(selectedPaymentId2, pendingId2)
                        val kBZPayRpcRequest2 = KBZPayRpcRequest("2.0", kBZPayRequest2)
                        (presenter2.getView() as CheckOutActivity).showLoading()
                        presenter2.disposable = presenter2.orderApi.payByMPU(kBZPayRpcRequest2, "mobile", string2)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doFinally {
                                val view2 = presenter2.getView() as CheckOutActivity
                                view2.hideLoading()
                            }
                            .subscribe(FnConsumer(CheckOutResponseHandler(presenter2, 6), 6), FnConsumer(CheckOutResponseHandler(presenter2, 7), 7))
                    }
                } else if (activity.paymentProvider == "cash") {
                    val presenter3 = activity.getPresenter() as CheckOutPresenter
                    // The non-null assertion holds because a null payment id already returned
                    // above. Cash needs no pendingId, sends only this id, and uses handler codes 0
                    // for success and 1 for error.
                    val linkedId = activity.selectedPaymentId!!
                    val string3 = presenter3.useCase.prefs.getString("session_id", null)
                    val checkoutProductDataRequest = CheckoutProductDataRequest(linkedId)
                    val checkoutProductRPCDataRequest = CheckoutProductRPCDataRequest("2.0", checkoutProductDataRequest)
                    (presenter3.getView() as CheckOutActivity).showLoading()
                    presenter3.disposable = presenter3.orderApi.checkoutProduct(checkoutProductRPCDataRequest, "mobile", string3)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doFinally {
                            val view3 = presenter3.getView() as CheckOutActivity
                            view3.hideLoading()
                        }
                        .subscribe(FnConsumer(CheckOutResponseHandler(presenter3, 0), 0), FnConsumer(CheckOutResponseHandler(presenter3, 1), 1))
                }
            }
        }
    }
}
