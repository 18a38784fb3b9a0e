/*
 * Declares the Retrofit interface for account, session, address, cart and enquiry calls. Each call
 * is a JSON POST to a path resolved against the Retrofit base URL, and each returns an RxJava
 * Single that either emits once or fails. Session-bound calls take the stored cookie value as an
 * explicit Cookie header argument. Registration, app version, password reset and location lookups
 * send no cookie. getCities and getTownships put a state or city id into their URL path.
 */
package com.alrilix.sbgerpapplication.data.remote.api

import io.reactivex.Single as RxSingle
import com.alrilix.sbgerpapplication.data.remote.request.AddOfficeAddressRequest
import com.alrilix.sbgerpapplication.data.remote.request.AddressRequest
import com.alrilix.sbgerpapplication.data.remote.request.ChangeOfficeRPCAddressRequest
import com.alrilix.sbgerpapplication.data.remote.request.ChangePasswordRequest
import com.alrilix.sbgerpapplication.data.remote.request.ChangeShippingRPCAddressRequest
import com.alrilix.sbgerpapplication.data.remote.request.EditOfficeAddressRequest
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.LoginRequest
import com.alrilix.sbgerpapplication.data.remote.request.OnlineCustomerSupportJsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.RegisterRequest
import com.alrilix.sbgerpapplication.data.remote.request.ResetPasswordRequest
import com.alrilix.sbgerpapplication.data.remote.request.SaleOrderCurrentCartRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateUserInfoRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateUserWithNoImageInfoRequest
import com.alrilix.sbgerpapplication.data.remote.response.AddAddressResponse
import com.alrilix.sbgerpapplication.data.remote.response.AddressDeleteResponse
import com.alrilix.sbgerpapplication.data.remote.response.AddressSpinnerResponse
import com.alrilix.sbgerpapplication.data.remote.response.AppVersionDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.ChangePasswordResponse
import com.alrilix.sbgerpapplication.data.remote.response.JsonRpcBaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.LoginResponse
import com.alrilix.sbgerpapplication.data.remote.response.OfficeAddressDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.ResetPasswordResponse
import com.alrilix.sbgerpapplication.data.remote.response.SaleOrderCurrentCartResponse
import com.alrilix.sbgerpapplication.data.remote.response.ShippingAddressDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.UpdateAddressResponse
import com.alrilix.sbgerpapplication.data.remote.response.UpdateUserInfoResponse
import com.alrilix.sbgerpapplication.data.remote.response.UserInfoDetailsResponse
import com.alrilix.sbgerpapplication.data.remote.response.UserRegisterResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.Response as HttpResponse

interface UserApi {
    /**
     * Returns the full Retrofit Response rather than only the body, so the caller can read the
     * HTTP status and headers such as Set-Cookie. The auth value is sent as the X-Openerp header.
     */
    @Headers("Content-Type: application/json")
    @POST("web/session/authenticate")
    fun userLogin(@Body params: LoginRequest?, @Header("X-Openerp") auth: String?): RxSingle<HttpResponse<LoginResponse>>

    /**
     * Sent with no session cookie, and the emitted body type is nullable.
     */
    @Headers("Content-Type: application/json")
    @POST("user/register/")
    fun userRegister(@Body params: RegisterRequest?): RxSingle<UserRegisterResponse?>

    /**
     * Posts to the session destroy path with the session cookie. When a header argument is null,
     * Retrofit leaves that header out of the request.
     */
    @Headers("Content-Type: application/json")
    @POST("web/session/destroy")
    fun logout(@Body params: JsonRpcRequest?, @Header("Cookie") sessionId: String?): RxSingle<JsonRpcBaseResponse?>

    /**
     * Plain JSON-RPC body with no session or client headers.
     */
    @Headers("Content-Type: application/json")
    @POST("app-info")
    fun getAppVersion(@Body params: JsonRpcRequest?): RxSingle<AppVersionDataResponse?>

    /**
     * Sent without a session cookie, and its Single is typed with a non-null response.
     */
    @Headers("Content-Type: application/json")
    @POST("user/signup-token/request/")
    fun resetPassword(@Body params: ResetPasswordRequest?): RxSingle<ResetPasswordResponse>

    /**
     * Needs the session cookie, so it belongs to a signed-in user.
     */
    @Headers("Content-Type: application/json")
    @POST("user/change_password/")
    fun changePassword(
        @Body params: ChangePasswordRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<ChangePasswordResponse>

    /**
     * Shares its path with updateUserWithNoImageInfo. The two differ only in the request type that
     * gets serialized.
     */
    @Headers("Content-Type: application/json")
    @POST("user/info/update/")
    fun updateUserInfo(
        @Body params: UpdateUserInfoRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<UpdateUserInfoResponse>

    /**
     * Same endpoint and response type as updateUserInfo, but with the no-image request body.
     */
    @Headers("Content-Type: application/json")
    @POST("user/info/update/")
    fun updateUserWithNoImageInfo(
        @Body params: UpdateUserWithNoImageInfoRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<UpdateUserInfoResponse>

    /**
     * Sends both an X-Client-Type header and the session cookie alongside a generic JSON-RPC body.
     */
    @Headers("Content-Type: application/json")
    @POST("user/info")
    fun getUserDetailsInfo(
        @Body params: JsonRpcRequest?,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<UserInfoDetailsResponse?>


    /**
     * Lists invoice addresses. Same header pattern as getAllShippingAddress, but on the invoice
     * path.
     */
    @Headers("Content-Type: application/json")
    @POST("user/address/invoice")
    fun getAllOfficeAddress(
        @Body params: JsonRpcRequest?,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<OfficeAddressDataResponse?>


    /**
     * Lists delivery addresses, with the response parsed as ShippingAddressDataResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("user/address/delivery")
    fun getAllShippingAddress(
        @Body params: JsonRpcRequest?,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<ShippingAddressDataResponse?>


    //get all sale order lines of the current cart
    @Headers("Content-Type: application/json")
    @POST("sale-order/current-cart")
    fun getSaleOrderLineCurrentCart(
        @Body params: SaleOrderCurrentCartRequest?,
        @Header("X-Client-Type") clientType: String,
        @Header("Cookie") sessionId: String?
    ): RxSingle<SaleOrderCurrentCartResponse?>

    /**
     * Same path and response type as getSaleOrderLineCurrentCart, but it takes a generic
     * JsonRpcRequest and sends no X-Client-Type header.
     */
    @Headers("Content-Type: application/json")
    @POST("sale-order/current-cart")
    fun getCartItemLists(
        @Body params: JsonRpcRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<SaleOrderCurrentCartResponse?>

    /**
     * Edits an existing address on the update path.
     */
    @Headers("Content-Type: application/json")
    @POST("user/address/update")
    fun updateOfficeAddress(
        @Body params: EditOfficeAddressRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<UpdateAddressResponse?>

    /**
     * Wraps the new address in an AddOfficeAddressRequest envelope.
     */
    @Headers("Content-Type: application/json")
    @POST("user/address/add")
    fun addOfficeAddress(
        @Body params: AddOfficeAddressRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<AddAddressResponse?>

    /**
     * The body is an AddressRequest, and the result is parsed as AddressDeleteResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("user/address/delete")
    fun deleteAddress(
        @Body params: AddressRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<AddressDeleteResponse?>


    /**
     * Changes the invoice address of a sale order, and reuses AddressDeleteResponse as its result
     * type.
     */
    @Headers("Content-Type: application/json")
    @POST("sale-order/change-address/invoice")
    fun changeOfficeAddress(
        @Body params: ChangeOfficeRPCAddressRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<AddressDeleteResponse?>


    /**
     * Delivery counterpart of changeOfficeAddress, with the same response type.
     */
    @Headers("Content-Type: application/json")
    @POST("sale-order/change-address/delivery")
    fun changeShippingAddress(
        @Body params: ChangeShippingRPCAddressRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<AddressDeleteResponse?>


    /**
     * Fetches states with no session cookie, and the result uses the same spinner response type as
     * cities and townships.
     */
    @Headers("Content-Type: application/json")
    @POST("address/states")
    fun getStates(
        @Body params: JsonRpcRequest?
    ): RxSingle<AddressSpinnerResponse?>

    /**
     * stateId is substituted into the path, and Retrofit rejects a null path value.
     */
    @Headers("Content-Type: application/json")
    @POST("address/cities/{state_id}")
    fun getCities(
        @Path("state_id") stateId: Int?,
        @Body params: JsonRpcRequest?
    ): RxSingle<AddressSpinnerResponse?>

    /**
     * cityId fills the city_id path segment, and the result is parsed like the other location
     * lists.
     */
    @Headers("Content-Type: application/json")
    @POST("address/townships/{city_id}")
    fun getTownships(
        @Path("city_id") cityId: Int?,
        @Body params: JsonRpcRequest?
    ): RxSingle<AddressSpinnerResponse?>

    /**
     * Customer support enquiry sent with the session cookie, and its result is parsed as
     * UpdateAddressResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("add-enquire")
    fun addEnquire(
        @Body params: OnlineCustomerSupportJsonRpcRequest?,
        @Header("Cookie") sessionId: String?
    ): RxSingle<UpdateAddressResponse?>

}
