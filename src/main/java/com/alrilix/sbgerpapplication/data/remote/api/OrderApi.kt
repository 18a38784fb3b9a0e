/*
 * Declares the order endpoints as Retrofit POST calls. They cover checkout confirmation, order
 * lists by status, order details, single and multi product lookups for quick ordering, order
 * tracking, and the KBZ and MPU payment requests. Every call sends a JSON body plus X-Client-Type
 * and Cookie headers, and returns an RxJava2 Single. The list calls share JsonRpcRequest and
 * MyOrderListsDataResponse and differ only by path, so the method the caller picks decides which
 * list comes back.
 */
package com.alrilix.sbgerpapplication.data.remote.api

import io.reactivex.Single
import com.alrilix.sbgerpapplication.data.remote.request.CheckoutProductRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.KBZPayRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.MultiQuickOrderJsonPRCRequest
import com.alrilix.sbgerpapplication.data.remote.request.OrderTrackingJsonPRCRequest
import com.alrilix.sbgerpapplication.data.remote.request.QuickOrderJsonPRCRequest
import com.alrilix.sbgerpapplication.data.remote.request.SaleOrderCurrentCartRequest
import com.alrilix.sbgerpapplication.data.remote.response.CheckoutDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.KBZPayDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.MPUPayResponse
import com.alrilix.sbgerpapplication.data.remote.response.MultiQuickOrderDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.MyOrderListsDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.OrderTrackingDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.QuickOrderDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.SaleOrderDetailsResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit's RxJava2 adapter sends a request only when its Single is subscribed, and each new
 * subscription sends it again, so retrying a confirm or payment call re-sends that request. In
 * getMyOrderDetails, order_id fills the path, so 42 gives user/order/42/detail; a null order_id
 * makes Retrofit throw IllegalArgumentException before sending. payByKBZ and payByMPU take the
 * same KBZPayRpcRequest body type but decode different responses.
 */
interface OrderApi {

    /**
     * Posts to the same sale-order/confirm path with the same request and response types as
     * checkoutProduct below; the two differ only in name.
     */
    @Headers("Content-Type: application/json")
    @POST("sale-order/confirm")
    fun checkoutProductWithKBZPay(
        @Body rpcRequest: CheckoutProductRPCDataRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<CheckoutDataResponse>

    @Headers("Content-Type: application/json")
    @POST("sale-order/confirm")
    fun checkoutProduct(
        @Body rpcRequest: CheckoutProductRPCDataRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<CheckoutDataResponse>

    /**
     * Posts to user/order/toPay.
     */
    @Headers("Content-Type: application/json")
    @POST("user/order/toPay")
    fun getPelraLiaLists(
        @Body rpcRequest: JsonRpcRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<MyOrderListsDataResponse>

    /**
     * Posts to user/order/toReceive.
     */
    @Headers("Content-Type: application/json")
    @POST("user/order/toReceive")
    fun getToShipOrderLists(
        @Body rpcRequest: JsonRpcRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<MyOrderListsDataResponse>

    /**
     * Posts to user/order/all, the unfiltered list.
     */
    @Headers("Content-Type: application/json")
    @POST("user/order/all")
    fun getMyOrderLists(
        @Body rpcRequest: JsonRpcRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<MyOrderListsDataResponse>

    /**
     * Posts to user/order/purchased.
     */
    @Headers("Content-Type: application/json")
    @POST("user/order/purchased")
    fun getMyPurchaseLists(
        @Body rpcRequest: JsonRpcRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<MyOrderListsDataResponse>

    //order details
    @Headers("Content-Type: application/json")
    @POST("user/order/{order_id}/detail")
    fun getMyOrderDetails(
        @Path("order_id") order_id: Int?,
        @Body rpcRequest: SaleOrderCurrentCartRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<SaleOrderDetailsResponse>

    //Quick order
    @Headers("Content-Type: application/json")
    @POST("product/single-search")
    fun quickOrder(
        @Body rpcRequest: QuickOrderJsonPRCRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<QuickOrderDataResponse>

    //Quick order
    @Headers("Content-Type: application/json")
    @POST("product/multi-search")
    fun multiQuickOrder(
        @Body rpcRequest: MultiQuickOrderJsonPRCRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<MultiQuickOrderDataResponse>

    //order tracking
    @Headers("Content-Type: application/json")
    @POST("sale-order/order-tracking")
    fun orderTracking(
        @Body rpcRequest: OrderTrackingJsonPRCRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<OrderTrackingDataResponse>

    //kbz pay
    @Headers("Content-Type: application/json")
    @POST("sale-order/request_mobile_kbz_info")
    fun payByKBZ(
        @Body rpcRequest: KBZPayRpcRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<KBZPayDataResponse>

    //MPU pay
    @Headers("Content-Type: application/json")
    @POST("sale-order/mpu-payment-transit")
    fun payByMPU(
        @Body rpcRequest: KBZPayRpcRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<MPUPayResponse>
}
