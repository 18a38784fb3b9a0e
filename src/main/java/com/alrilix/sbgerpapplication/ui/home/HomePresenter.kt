/*
 * Drives the home screen: each public method builds a JSON-RPC request, runs the matching
 * ProductApi or UserApi call on an IO thread and hands the result to the HomeView on the main
 * thread. The calls share one shape: showLoading before subscribing, hideLoading in doFinally, and
 * most failures turned into showError text. Calls that need a login read the session id from
 * PrefHelper and send it with the request. getDefaultValue and getCurrentInfo also write what they
 * receive back into PrefHelper. Each subscription is tracked, so onViewDestroyed can cancel all
 * pending work at once.
 */
package com.alrilix.sbgerpapplication.ui.home

import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi
import com.alrilix.sbgerpapplication.data.remote.api.UserApi
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.SearchPopularRPCRequest
import com.alrilix.sbgerpapplication.data.remote.request.SearchPopularRequest
import com.alrilix.sbgerpapplication.data.remote.request.SearchProductRPCRequest
import com.alrilix.sbgerpapplication.data.remote.request.SearchProductRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateParamRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateUserDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateUserInfoRequest
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsDataVO
import com.alrilix.sbgerpapplication.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

class HomePresenter(homeView: HomeView, spAppPrefHelper: PrefHelper) :
    BasePresenter<HomeView>(homeView) {

    /**
     * Holds the latest call. Every call is also kept in subscriptions, which onViewDestroyed
     * clears, so no earlier request reaches a destroyed view.
     */
    private var subscription: Disposable? = null
        set(value) { field = value; value?.let(subscriptions::add) }
    /**
     * Owns every subscription this presenter makes; clear disposes them all but leaves the
     * container usable for later calls.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Source of the session id sent with authenticated calls, and the store that receives social
     * links and wishlist ids.
     */
    private val spAppPrefHelper: PrefHelper = spAppPrefHelper

    private val productApi: ProductApi = ApiFactory.productApi

    private val personalApi: UserApi = ApiFactory.userApi

    override fun onViewDestroyed() {
        // The latest call is also covered by the clear below, since the setter added it to
        // subscriptions; clear cancels every pending request, so its callbacks never reach the
        // view.
        subscription?.dispose()
        subscriptions.clear()
    }

    fun getAppVersion() {

        // "2.0" is the JSON-RPC protocol version; this call sends nothing beyond the envelope.
        val jsonRpcRequest = JsonRpcRequest("2.0")

        view.showLoading()

        // doFinally sits after observeOn, so when the call succeeds or fails hideLoading runs on
        // the main thread. A version is shown only when the response, its result and
        // androidVersion are all non-null; otherwise the call ends with no message.
        subscription = personalApi.getAppVersion(jsonRpcRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { appVersion -> appVersion?.appVersionResult?.androidVersion?.let { view.showAppVersion(it) } },
                { throwable -> view.showError(throwable.toString()) }
            )
    }

    /**
     * Fetches shop-wide defaults; unlike the other loaders, a failure is not reported to the user
     * but falls back to showing the member icon.
     */
    fun getDefaultValue() {

        val appPrefHelper = spAppPrefHelper
        appPrefHelper.prefs.getString("session_id", null)

        val jsonRpcRequest = JsonRpcRequest("2.0")

        view.showLoading()

        subscription = productApi.getDefaultValue(jsonRpcRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { response ->
                    // The shop's social addresses, read by the side menu under these keys.
                    response.defaultValueVO?.run {
                        // A value that isn't a String, such as a null link, is skipped, so nothing
                        // is written for that key. Example: if only facebook_url is a String, just
                        // DEFAULT_FACEBOOK_URL is stored.
                        mapOf("DEFAULT_FACEBOOK_URL" to facebook_url, "DEFAULT_FACEBOOK_MESSENGER_URL" to messenger_url,
                            "DEFAULT_WHARAPPS_URL" to whatsapp_url, "DEFAULT_TELEGRAM_URL" to telegram_url, "DEFAULT_VIBER_URL" to viber_url)
                            .forEach { (key, url) -> (url as? String)?.let { spAppPrefHelper.putString2(key, it) } }
                    }
                    // A missing VO or isMember flag counts as true, matching the error path below.
                    view.isEnableMemberIcon(response.defaultValueVO?.isMember ?: true)
                },
                { view.isEnableMemberIcon(true) }
            )
    }


    fun getCatalogiesLists() {

        val appPrefHelper = spAppPrefHelper
        appPrefHelper.prefs.getString("session_id", null)
        val jsonRpcRequest = JsonRpcRequest("2.0")

        view.showLoading()

        // On success the view always gets a list, because a null result or item list becomes an
        // empty list.
        subscription = productApi.getCatalogies(jsonRpcRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { catalogiesDataVOList -> view.showCatalogies(catalogiesDataVOList.catalogResult?.catalogItemLists ?: emptyList()) },
                { throwable -> view.showError(throwable.toString()) }
            )
    }

    fun getCurrentInfo() {

        val appPrefHelper = spAppPrefHelper
        val sessionId = appPrefHelper.prefs.getString("session_id", null)
        val jsonRpcRequest = JsonRpcRequest("2.0")

        view.showLoading()

        // The session id is null when none was saved, and it is passed along unchanged.
        subscription = productApi.getWishlistInfo(jsonRpcRequest, sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { response ->
                    response.currentInfoData?.productTemplateIdList?.let { spAppPrefHelper.saveWishlistIds(ArrayList(it)) }
                    // Called after the ids are saved, so the view can read the stored wishlist; it
                    // is also called when the id list is missing, and in that case the stored ids
                    // are left as they were.
                    view.successCurrentInfo()
                },
                { throwable -> view.showError(throwable.toString()) }
            )
    }

    fun getFlashSaleProductLists() {

        val appPrefHelper = spAppPrefHelper
        appPrefHelper.prefs.getString("session_id", null)
        val jsonRpcRequest = JsonRpcRequest("2.0")

        view.showLoading()

        // The product list goes to the view even when null. The end date is shown only when it is
        // a String, so a missing or non-text date means showFlashSaleEndDate is not called.
        subscription = productApi.getFlashSaleProduct(jsonRpcRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { result ->
                    view.showFlashSaleProduct(result.productResult?.productLists)
                    (result.productResult?.saleEndDate as? String)?.let { view.showFlashSaleEndDate(it) }
                },
                { throwable -> view.showError(throwable.toString()) }
            )
    }

    fun getPopularProductLists() {

        val appPrefHelper = spAppPrefHelper
        appPrefHelper.prefs.getString("session_id", null)
        // Both values are fixed, so every call sends the same request; the method takes no
        // arguments to change them.
        val jsonRpcRequest = SearchPopularRequest(50, 1)
        val requestPopular = SearchPopularRPCRequest("2.0", jsonRpcRequest)

        view.showLoading()

        subscription = productApi.getPopularProductCollection(requestPopular)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { result -> result.productResult?.let { view.showPopularProduct(it) } },
                { throwable -> view.showError(throwable.toString()) }
            )
    }

    fun getAllProductLists(limit: Int) {

        val appPrefHelper = spAppPrefHelper
        appPrefHelper.prefs.getString("session_id", null)
        val productRequest = JsonRpcRequest("2.0")
        // built but not sent: the collection call takes only the JSON-RPC envelope
        val jsonRpcRequest = SearchProductRequest("", 60, 1)

        view.showLoading()

        // The view gets the whole result object, paging fields included, and only when
        // productResult is non-null.
        subscription = productApi.getProductCollection(productRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { result -> result.productResult?.let { view.showAllProduct(it) } },
                { throwable -> view.showError(throwable.toString()) }
            )
    }

    fun getNewProduct(limit: Int) {

        val appPrefHelper = spAppPrefHelper
        appPrefHelper.prefs.getString("session_id", null)
        // The caller's limit becomes the third argument. The server's page count is passed back to
        // showNewProduct.
        val productRequestList = SearchProductRequest("new-products", 10, limit)
        val jsonRpcRequest = SearchProductRPCRequest("2.0", productRequestList)

        view.showLoading()

        subscription = productApi.searchProduct(jsonRpcRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { result ->
                    result.productResult?.productLists?.let {
                        // A null totalPage is reported as 0, and when productLists is null
                        // showNewProduct is not called at all. Example: a list of 10 items with
                        // totalPage 4 calls showNewProduct(list, 4).
                        view.showNewProduct(
                            it, result.productResult?.totalPage ?: 0
                        )
                    }
                },
                { throwable -> view.showError(throwable.toString()) }
            )
    }

    fun getUserInfo() {

        val appPrefHelper = spAppPrefHelper
        val sessionId = appPrefHelper.prefs.getString("session_id", null)
        val jsonRpcRequest = JsonRpcRequest("2.0")

        view.showLoading()

        // The literal "mobile" is sent with the session id on every call; only a non-null
        // userInfoDetails is passed to the view.
        subscription = personalApi.getUserDetailsInfo(jsonRpcRequest,
            "mobile", sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { result -> result?.userInfoDetails?.let { view.showUserInfoDetails(it) } },
                { throwable -> view.showError(throwable.toString()) }
            )
    }

    /**
     * The id, ncc, stateid, imgurl and zip arguments are sent exactly as given, next to the six
     * text fields copied from result.
     */
    fun updateUser(
        result: UserInfoDetailsDataVO?, id: Int, ncc: Int, stateid: Int,
        imgurl: String, zip: String
    ) {

        val appPrefHelper = spAppPrefHelper
        val sessionId = appPrefHelper.prefs.getString("session_id", null)
        // A null result or field is sent as an empty value.
        val jsonRpcRequest = UpdateUserDataRequest(
            result?.userName?.toString() ?: "", result?.email?.toString() ?: "", result?.phone?.toString() ?: "",
            result?.webclient_company?.toString() ?: "", result?.function?.toString() ?: "", result?.street?.toString() ?: "",
            id, ncc, stateid, imgurl, zip
        )
        // The update data is wrapped twice, first in the params object and then in the "2.0"
        // envelope.
        val userParamRequest = UpdateParamRequest(jsonRpcRequest)
        val updateUserInfoRequest = UpdateUserInfoRequest("2.0", userParamRequest)

        view.showLoading()

        // The success text prefers message, then msg, then an empty string. Example: a result
        // holding only msg "ok" shows "ok".
        subscription = ApiFactory.userApi.updateUserInfo(updateUserInfoRequest, sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { response -> view.showSuccess(response.result?.message ?: response.result?.msg ?: "") },
                { throwable -> view.showError(throwable.toString()) }
            )
    }

    fun addToWishlist(prodid: Int) {

        val appPrefHelper = spAppPrefHelper
        val sessionId = appPrefHelper.prefs.getString("session_id", null)
        val jsonRpcRequestList = AddWishlistDataRequest(prodid)
        val jsonRpcRequest = AddWishlistRPCDataRequest("2.0", jsonRpcRequestList)

        view.showLoading()

        // A response can carry an error and still reach successAddToWishlist. The error text is
        // shown first. The view then gets an empty message and a false status when result is
        // missing.
        subscription = productApi.addProductToWishlist(jsonRpcRequest, sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.hideLoading() }
            .subscribe(
                { wishListResponse ->
                    wishListResponse.error?.let { view.showError(it.message ?: "") }
                    view.successAddToWishlist(
                        wishListResponse.result?.message ?: "",
                        wishListResponse.result?.status ?: false
                    )
                },
                { throwable -> view.showError(throwable.toString()) }
            )
    }


    override fun onViewCreated() {
    }
}
