/*
 * Declares the two blog listing endpoints as Retrofit POST calls. Each sends a JSON-RPC body, a
 * client-type header and a session cookie, and returns a Single of BlogListsDataResponse.
 */
package com.alrilix.sbgerpapplication.data.remote.api

import io.reactivex.Single
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.response.BlogListsDataResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit leaves out any header whose argument is null, so a missing session sends no Cookie
 * header at all rather than an empty one. Both methods share request and response types and differ
 * only in path.
 */
interface BlogApi {

    //blog
    @Headers("Content-Type: application/json")
    @POST("blogs/feeds")
    fun getNewsLists(
        @Body rpcRequest: JsonRpcRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<BlogListsDataResponse>

    //blog
    @Headers("Content-Type: application/json")
    @POST("blogs/tips")
    fun getTipsLists(
        @Body rpcRequest: JsonRpcRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<BlogListsDataResponse>

}
