/*
 * Runs each request through a shared run helper, which puts it on the io scheduler, brings results
 * to the main thread and passes them to a new RegisterResponseHandler. The handler is picked by
 * flag: the request's own constant on success and that constant + 1 on failure. The address lists
 * are fetched one level at a time, with state ids for cities and city ids for townships. All
 * subscriptions live in one CompositeDisposable.
 */
package app.register

import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.RegisterInfoRequest
import com.alrilix.sbgerpapplication.data.remote.request.RegisterRequest
import com.alrilix.sbgerpapplication.data.remote.request.UserInfoRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

/**
 * Loads the address lists and sends the registration; every answer goes to RegisterResponseHandler
 * with the flag of its request (the flag + 1 for its failure).
 */
class RegisterPresenter(view: RegisterView, val prefHelper: PrefHelper) : BasePresenter<RegisterView>(view) {
    val api = ApiFactory.userApi
    /**
     * Disposed once in onViewDestroyed; a request added after that is disposed right away by
     * CompositeDisposable.
     */
    private val disposables = CompositeDisposable()

    /**
     * Every request shows the loading state and hides it in doFinally. With two requests at once,
     * the first to end hides it while the other still runs.
     */
    private fun <T : Any> run(single: Single<T>, flag: Int) {
        view.showLoading()
        disposables.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe({ RegisterResponseHandler(this, flag)(it) }, { RegisterResponseHandler(this, flag + 1)(it) }))
    }

    /**
     * A null body makes it!! throw, so the answer goes to the failure handler: STATE_RESPONSE + 1.
     */
    fun getStates() = run(api.getStates(JsonRpcRequest("2.0")).map { it!! }, RegisterResponseHandler.STATE_RESPONSE)

    /**
     * stateId is the state picked from the list that getStates loaded.
     */
    fun getCities(stateId: Int) = run(api.getCities(stateId, JsonRpcRequest("2.0")).map { it!! }, RegisterResponseHandler.CITY_RESPONSE)

    fun getTownships(cityId: Int) = run(api.getTownships(cityId, JsonRpcRequest("2.0")).map { it!! }, RegisterResponseHandler.TOWNSHIP_RESPONSE)

    /** The phone number is the account's login, as the page asks for no other login name. */
    fun register(email: String, name: String, phone: String, company: String, position: String, address: String,
                 stateId: Int, cityId: Int, townshipId: Int, password: String) {
        // UserInfoRequest takes its values in its own order (name, phone, email, password,
        // company, ...), which differs from this method's parameter order.
        val user = UserInfoRequest(name, phone, email, password, company, position, address, stateId, cityId, townshipId)
        run(api.userRegister(RegisterRequest("2.0", RegisterInfoRequest(user))).map { it!! }, RegisterResponseHandler.REGISTER_RESPONSE)
    }

    override fun onViewDestroyed() = disposables.dispose()
}
