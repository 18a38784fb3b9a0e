/*
 * Performs one of many screen actions, chosen by the integer id given at construction, against the
 * target object it was built with. invoke sends ids 0 to 13, 15 and 16 to dispatchClick and
 * handles the remaining ids itself: text conversion, calling a function, concatenation, substring,
 * or resuming a coroutine. dispatchClick casts target to the screen type its id expects, so
 * pairing an id with any other target throws ClassCastException. Most branches either call a
 * presenter's logout or build an RxJava Single for a network call, subscribe to it, and store the
 * observer on the presenter.
 */
package accountdetail

import app.cart.CartFragment
import app.cart.CartPresenter
import app.category.CategoriesFragment
import app.category.HideLoadingRunnable as CategoryAction
import app.category.CategoryResultHandler as CategoryCallback
import app.main.action.FunctionConsumer as LogoutConsumer
import app.main.action.FunctionConsumer as CategoryResultConsumer
import changepassword.ChangePasswordAction
import changepassword.ChangePasswordCallback
import changepassword.ChangePasswordPresenter
import myorder.MyOrderListFragment
import app.officeaddress.HideLoadingRunnable as OfficeAddressAction
import app.officeaddress.OfficeAddressResultHandler as OfficeAddressCallback
import app.officeaddress.OfficeAddressListPresenter
import app.main.action.FunctionConsumer as OrderResultConsumer
import app.orderstatus.OrderStatusFragment
import app.ordertracking.OrderTrackingHideLoadingTask as OrderTrackingAction
import app.ordertracking.TrackingResponseHandler as OrderTrackingCallback
import app.ordertracking.OrderTrackingPresenter
import pririrex.QuickOrderAction
import pririrex.QuickOrderResponseHandler as QuickOrderCallback
import pririrex.QuickOrderPresenter
import pririrex.QuickOrderView
import app.main.action.FunctionConsumer as AddressResultConsumer
import app.shipping.HideLoadingTask as ShippingAddressAction
import app.shipping.ShippingAddressResultHandler as ShippingAddressCallback
import app.shipping.ShippingAddressPresenter
import pelralia.PelraLiaFragment
import app.toship.ToShipOrderFragment
import app.main.action.FunctionConsumer as TrackingResultConsumer
import app.main.action.FunctionConsumer as WishlistConsumer
import app.wishlist.WishlistCallback
import app.wishlist.WishlistLoadCallback
import app.wishlist.WishlistPresenter
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.data.remote.request.AddressIdRequest
import com.alrilix.sbgerpapplication.data.remote.request.AddressRequest
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.ui.address_book.office_address.OfficeAddressActivity
import com.alrilix.sbgerpapplication.ui.address_book.shipping_address.ShippingAddressActivity
import com.alrilix.sbgerpapplication.ui.authenticate.reset_password.ResetPasswordActivity
import com.alrilix.sbgerpapplication.ui.cart.CartActivity
import com.alrilix.sbgerpapplication.ui.change_password.ChangePasswordActivity
import com.alrilix.sbgerpapplication.ui.my_order_detail.MyOrderDetailActivity
import com.alrilix.sbgerpapplication.ui.order_tracking.OrderTrackingActivity
import com.alrilix.sbgerpapplication.ui.quick_order.quick_order_product_lists.QuickOrderProductListsActivity
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity
import com.alrilix.sbgerpapplication.event.StatusEvent
import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

// Shared function object: [id] selects which action runs against [target].
class ClickActionLambda(val target: Any?, val id: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * The else branch handles 16 and any other unlisted id, including 14, and requires a
     * WishlistActivity target.
     */
    fun dispatchClick() {
        when (id) {
            0 -> {
                // AccountFragment.showError builds id 0 for its OK button, so confirming the
                // session-expired dialog ends here in the presenter's logout.
                val presenter = (target as AccountFragment).getPresenter()
                presenter.logout()
            }
            1 -> {
                // Delete the selected office address, then reload the list
                val activity = target as OfficeAddressActivity
                val presenter = activity.getPresenter() as OfficeAddressListPresenter
                // Both !! need a selected address that has an id; otherwise a NullPointerException
                // is thrown before loading is shown or a request is sent.
                val address = activity.selectedAddress!!
                // The session id is null when no "session_id" preference is stored, and it is
                // passed to the API as it is.
                val sessionId = presenter.interactor.prefs.getString("session_id", null)
                val request = AddressRequest("2.0", AddressIdRequest(address.id!!))
                (presenter.getView() as OfficeAddressActivity).showLoading()
                // subscribeOn runs the request on the io scheduler and observeOn delivers results
                // on the main thread, so doOnSuccess and the consumers may touch views. On success
                // the order is doOnSuccess, then the first consumer, then the doFinally action,
                // because doFinally runs after its downstream has been notified.
                val single = presenter.userApi.deleteAddress(request, sessionId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(OfficeAddressAction(presenter, 1))
                    .doOnSuccess {
                        // Runs once the delete response has arrived.
                        activity.loadAddresses()
                        // If the adapter is null, the reload still runs but nothing is notified.
                        activity.addressAdapter?.notifyDataSetChanged()
                    }
                // The first consumer receives the success value and the second receives the error;
                // each wraps a presenter callback.
                val observer = ConsumerSingleObserver<Any>(
                    AddressResultConsumer(OfficeAddressCallback(presenter, 0), 20),
                    AddressResultConsumer(OfficeAddressCallback(presenter, 1), 21)
                )
                single.subscribe(observer)
                // Storing the observer lets the presenter dispose the pending call later; it
                // replaces whatever observer was stored there before.
                presenter.disposable = observer
            }
            2 -> {
                // Delete the selected shipping address, then reload the list
                val activity = target as ShippingAddressActivity
                val presenter = activity.getPresenter() as ShippingAddressPresenter
                val address = activity.selectedAddress!!
                val sessionId = presenter.repository.prefs.getString("session_id", null)
                val request = AddressRequest("2.0", AddressIdRequest(address.id!!))
                (presenter.getView() as ShippingAddressActivity).showLoading()
                val single = presenter.userApi.deleteAddress(request, sessionId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(ShippingAddressAction(presenter, 1))
                    .doOnSuccess {
                        // The list is emptied before loadAddress runs, and the adapter is notified
                        // only after both steps.
                        activity.addresses.clear()
                        activity.loadAddress()
                        activity.adapter?.notifyDataSetChanged()
                    }
                val observer = ConsumerSingleObserver<Any>(
                    AddressResultConsumer(ShippingAddressCallback(presenter, 0), 24),
                    AddressResultConsumer(ShippingAddressCallback(presenter, 1), 25)
                )
                single.subscribe(observer)
                presenter.subscription = observer
            }
            3 -> {
                val resetPasswordActivity = target as ResetPasswordActivity
                // MainActivity is started on top of the reset screen, which is not finished.
                resetPasswordActivity.startActivity(MainActivity.getStartIntent(resetPasswordActivity))
            }
            4 -> {
                val activity = target as CartActivity
                (activity.getPresenter() as CartPresenter).logout()
            }
            5 -> {
                val fragment = target as CartFragment
                (fragment.getPresenter()).logout()
            }
            6 -> {
                val fragment = target as CategoriesFragment
                val presenter = fragment.getPresenter()
                val sessionId = presenter.repository.prefs.getString("session_id", null)
                // The logout request carries only the JSON-RPC version; the session id goes to the
                // API as a separate argument.
                val request = JsonRpcRequest("2.0")
                (presenter.getView() as CategoriesFragment).showLoading()
                // Same pipeline as the address branches, calling logout instead of deleteAddress,
                // with results reaching the presenter through the two category callbacks.
                val single = presenter.userApi.logout(request, sessionId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(CategoryAction(presenter, 2))
                val observer = ConsumerSingleObserver<Any>(
                    CategoryResultConsumer(CategoryCallback(presenter, 6), 28),
                    CategoryResultConsumer(CategoryCallback(presenter, 7), 29)
                )
                single.subscribe(observer)
                presenter.subscription = observer
            }
            7 -> {
                val activity = target as ChangePasswordActivity
                val presenter = activity.getPresenter() as ChangePasswordPresenter
                val sessionId = presenter.prefHelper.prefs.getString("session_id", null)
                val request = JsonRpcRequest("2.0")
                (presenter.getView() as ChangePasswordActivity).showLoading()
                // Uses apiService rather than userApi, with the same threading and the same
                // finishing order.
                val single = presenter.apiService.logout(request, sessionId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(ChangePasswordAction(presenter, 1))
                val observer = ConsumerSingleObserver<Any>(
                    LogoutConsumer(ChangePasswordCallback(presenter, 2), 4),
                    LogoutConsumer(ChangePasswordCallback(presenter, 3), 5)
                )
                single.subscribe(observer)
                presenter.disposable = observer
            }
            8 -> {
                // The event is posted sticky before MainActivity starts, so a sticky subscriber
                // that registers there still receives it. finish then takes the detail screen off
                // the back stack.
                EventBus.getDefault().postSticky(StatusEvent("add_to_cart"))
                val activity = target as MyOrderDetailActivity
                val intent = MainActivity.getStartIntent(activity)
                activity.startActivity(intent)
                activity.finish()
            }
            // Ids 9 to 12 differ only in the fragment type whose presenter's logout is called.
            9 -> {
                val fragment = target as MyOrderListFragment
                val presenter = fragment.getPresenter()
                presenter.logout()
            }
            10 -> {
                val fragment = target as OrderStatusFragment
                val presenter = fragment.getPresenter()
                presenter.logout()
            }
            11 -> {
                val fragment = target as PelraLiaFragment
                val presenter = fragment.getPresenter()
                presenter.logout()
            }
            12 -> {
                val fragment = target as ToShipOrderFragment
                val presenter = fragment.getPresenter()
                presenter.logout()
            }
            13 -> {
                val activity = target as OrderTrackingActivity
                val presenter = activity.getPresenter() as OrderTrackingPresenter
                val sessionId = presenter.repository.prefs.getString("session_id", null)
                val request = JsonRpcRequest("2.0")
                (presenter.getView() as OrderTrackingActivity).showLoading()
                // Same logout pipeline; the observer is kept in the presenter's disposable field.
                val single = presenter.userApi.logout(request, sessionId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(OrderTrackingAction(presenter, 1))
                val observer = ConsumerSingleObserver<Any>(
                    TrackingResultConsumer(OrderTrackingCallback(presenter, 0), 6),
                    TrackingResultConsumer(OrderTrackingCallback(presenter, 1), 7)
                )
                single.subscribe(observer)
                presenter.disposable = observer
            }
            15 -> {
                val activity = target as QuickOrderProductListsActivity
                val presenter = activity.getPresenter() as QuickOrderPresenter
                val sessionId = presenter.prefHelper.prefs.getString("session_id", null)
                val request = JsonRpcRequest("2.0")
                (presenter.getView() as QuickOrderView).showLoading()
                val single = presenter.userApi.logout(request, sessionId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(QuickOrderAction(presenter, 3))
                val observer = ConsumerSingleObserver<Any>(
                    OrderResultConsumer(QuickOrderCallback(presenter, 2), 13),
                    OrderResultConsumer(QuickOrderCallback(presenter, 3), 14)
                )
                single.subscribe(observer)
                presenter.disposable = observer
            }
            else -> {
                // Reached by id 16 from invoke; any other target type throws ClassCastException.
                val activity = target as WishlistActivity
                val presenter = activity.getPresenter() as WishlistPresenter
                val sessionId = presenter.prefHelper.prefs.getString("session_id", null)
                val request = JsonRpcRequest("2.0")
                (presenter.getView() as WishlistActivity).showLoading()
                val single = presenter.userApi.logout(request, sessionId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(WishlistLoadCallback(presenter, 2))
                // The success consumer uses the OrderResultConsumer alias and the error consumer
                // uses WishlistConsumer; both aliases name the same FunctionConsumer type.
                val observer = ConsumerSingleObserver<Any>(
                    OrderResultConsumer(WishlistCallback(presenter, 4), 29),
                    WishlistConsumer(WishlistCallback(presenter, 5), 0)
                )
                single.subscribe(observer)
                presenter.disposable = observer
            }
        }
    }

    /**
     * Ids 0 to 13, 15 and 16 run a screen action; 17, 19, 21 and 22 use target and value directly; any
     * other id resumes a continuation.
     */
    override fun invoke(value: Any?): Any? {
        return when (id) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16 -> {
                dispatchClick()
                // Every id routed to dispatchClick makes invoke return Unit.
                Unit
            }
            // A value that is the same reference as target prints as "(this Collection)" instead
            // of recursing into itself; a null value prints "null".
            17 -> if (value === target) "(this Collection)" else value.toString()
            // value is ignored; the result of the no-argument target is returned.
            19 -> (target as () -> Any?).invoke()
            // target comes first; a null or non-String value throws ClassCastException.
            21 -> (target as String) + (value as String)
            // The range is inclusive at both ends, so "account" with 0..2 gives "acc"; a range
            // outside the text throws.
            22 -> (target as CharSequence).substring(value as IntRange)
            else -> {
                (target as Continuation<Unit>).resume(Unit)
                Unit
            }
        }
    }
}
