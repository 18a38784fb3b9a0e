/*
 * Creates one Retrofit service per API interface, all against the base URL in AppConstants. Every
 * service is built eagerly, in declaration order, the first time the object is accessed.
 */
package com.alrilix.sbgerpapplication.data.remote

import com.alrilix.sbgerpapplication.data.remote.api.BlogApi
import com.alrilix.sbgerpapplication.data.remote.api.MembershipApi
import com.alrilix.sbgerpapplication.data.remote.api.OrderApi
import com.alrilix.sbgerpapplication.data.remote.api.ProductApi
import com.alrilix.sbgerpapplication.data.remote.api.UserApi

object ApiFactory {


    /**
     * Each property calls RetrofitFactory.retrofit on its own, so every service gets its own
     * Retrofit and OkHttpClient. Each also reads AppConstants.baseApi at that moment, so
     * reassigning it later does not move these services.
     */
    val userApi: UserApi = RetrofitFactory.retrofit(AppConstants.baseApi).create(
        UserApi::class.java)
    val productApi: ProductApi = RetrofitFactory.retrofit(AppConstants.baseApi).create(
        ProductApi::class.java)
    val orderApi: OrderApi = RetrofitFactory.retrofit(AppConstants.baseApi).create(
        OrderApi::class.java)
    val blogApi: BlogApi = RetrofitFactory.retrofit(AppConstants.baseApi).create(
        BlogApi::class.java)
    val membershipApi: MembershipApi = RetrofitFactory.retrofit(AppConstants.baseApi).create(MembershipApi::class.java)

}
