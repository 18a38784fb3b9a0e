/*
 * Declares the membership-status endpoint as a Retrofit POST that sends a JSON-RPC body with
 * client-type and cookie headers.
 */
package com.alrilix.sbgerpapplication.data.remote.api

import io.reactivex.Single
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.response.MembershipDataResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface MembershipApi {
    @POST("user/membership-status")
    @Headers("Content-Type: application/json")
    fun getMembershipInfo(@Body rpcRequest: JsonRpcRequest,
                             @Header("X-Client-Type") clientType: String?,
                             @Header("Cookie") sessionId: String?
    ): Single<MembershipDataResponse>
}
