/*
 * Declares the catalogue, search, wishlist, cart and coupon endpoints as Retrofit POST calls with
 * JSON-RPC style bodies, each returning an RxJava2 Single. Calls for user data take the session as
 * a Cookie header, while listings such as landing circles, default values, collections, brands and
 * product details send only the body. Some paths are shared: browse/products serves listing,
 * filtering and search with different request types, and sale-order/update-cart serves both
 * addToCart and updateCartItem. Path parameters fill {base_id}, {product_id} and {id}.
 */
package com.alrilix.sbgerpapplication.data.remote.api

import io.reactivex.Single
import com.alrilix.sbgerpapplication.data.remote.request.AddWishlistRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.CartDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.CouponRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.FilterProductRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.ProductDetailsJsonRpcRequest
import com.alrilix.sbgerpapplication.data.remote.request.SearchPopularRPCRequest
import com.alrilix.sbgerpapplication.data.remote.request.SearchProductRPCRequest
import com.alrilix.sbgerpapplication.data.remote.request.SubCategoryDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.SubCategoryWithMultipleKeyJsonRPCDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.UpdateCartItemRequest
import com.alrilix.sbgerpapplication.data.remote.response.AddCouponDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.AddToCartDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.AddToWishlistDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.BaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.BrandDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.CatalogiesDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.CurrentInfoDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.DefaultValueDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.MainCategoryResponse
import com.alrilix.sbgerpapplication.data.remote.response.ProductDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.ProductDetailsDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.SliderImageResponse
import com.alrilix.sbgerpapplication.data.remote.response.SubCategoryDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.SubChildCategoryDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.UpdatedCartItemResponse
import com.alrilix.sbgerpapplication.data.remote.response.WishlistListsDataResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * No path starts with a slash, so each resolves under the base URL's own path; a leading slash
 * would drop that path. Passing 7 as product_id gives product/7/detail, while a null Int for any
 * Path parameter makes Retrofit throw IllegalArgumentException before sending. A null sessionId
 * omits the Cookie header. getWishlistLists is the only call here that also sends X-Client-Type.
 * getWishlistInfo posts to user/current-info, and product/mobile-collection/1 has its id fixed in
 * the path.
 */
interface ProductApi {

    //image slider
    @Headers("Content-Type: application/json")
    @POST("image-slider/main")
    fun getSliderImg(
        @Body rpcRequest: JsonRpcRequest,
        @Header("Cookie") sessionId: String?
    ): Single<SliderImageResponse>

    //catalogies
    @Headers("Content-Type: application/json")
    @POST("landing-circles")
    fun getCatalogies(@Body rpcRequest: JsonRpcRequest): Single<CatalogiesDataResponse>

    //base_categories
    @Headers("Content-Type: application/json")
    @POST("base-categories")
    fun getBaseCategory(
        @Body rpcRequest: JsonRpcRequest,
        @Header("Cookie") sessionId: String?
    ): Single<MainCategoryResponse>

    //default value
    @Headers("Content-Type: application/json")
    @POST("website/default")
    fun getDefaultValue(@Body rpcRequest: JsonRpcRequest): Single<DefaultValueDataResponse>

    //product collections
    @Headers("Content-Type: application/json")
    @POST("product/mobile-collection/1")
    fun getProductCollection(@Body rpcRequest: JsonRpcRequest): Single<ProductDataResponse>

    //search popular product
    @Headers("Content-Type: application/json")
    @POST("product/mobile-popular")
    fun getPopularProductCollection(@Body rpcRequest: SearchPopularRPCRequest): Single<ProductDataResponse>

    //popular product
    @Headers("Content-Type: application/json")
    @POST("product/popular-products")
    fun getPopularProductLists(@Body rpcRequest: JsonRpcRequest): Single<ProductDataResponse>

    //popular
    @Headers("Content-Type: application/json")
    @POST("product/top-sold-products")
    fun getPopularProduct(@Body rpcRequest: JsonRpcRequest): Single<ProductDataResponse>

    //product flash sale
    @Headers("Content-Type: application/json")
    @POST("product/items-on-sales")
    fun getFlashSaleProduct(@Body rpcRequest: JsonRpcRequest): Single<ProductDataResponse>

    //category
    @Headers("Content-Type: application/json")
    @POST("category/{base_id}/child-categs")
    fun getSubCategory(
        @Path("base_id") base_id: Int?,
        @Body rpcRequest: SubCategoryDataRequest,
        @Header("Cookie") sessionId: String?
    ): Single<SubCategoryDataResponse>

    //category sub
    @Headers("Content-Type: application/json")
    @POST("categories/child-categs")
    fun getSubCategoryWithMultipleId(
        @Body rpcRequest: SubCategoryWithMultipleKeyJsonRPCDataRequest,
        @Header("Cookie") sessionId: String?
    ): Single<SubChildCategoryDataResponse>

    //all product lists
    @Headers("Content-Type: application/json")
    @POST("browse/products")
    fun getAllProduct(@Body rpcRequest: SearchProductRPCRequest): Single<ProductDataResponse>

    //all product brand
    @Headers("Content-Type: application/json")
    @POST("brands")
    fun getAllBrand(@Body rpcRequest: JsonRpcRequest): Single<BrandDataResponse>

    //filter product lists
    @Headers("Content-Type: application/json")
    @POST("browse/products")
    fun getFilterProduct(@Body rpcRequest: FilterProductRPCDataRequest): Single<ProductDataResponse>

    //search product
    @Headers("Content-Type: application/json")
    @POST("browse/products")
    fun searchProduct(@Body rpcRequest: SearchProductRPCRequest): Single<ProductDataResponse>

    //product details
    @Headers("Content-Type: application/json")
    @POST("product/{product_id}/detail")
    fun getProductDetails(
        @Path("product_id") product_id: Int?,
        @Body rpcRequest: ProductDetailsJsonRpcRequest
    ): Single<ProductDetailsDataResponse>

    //wishlist
    @Headers("Content-Type: application/json")
    @POST("user/wishlist/add/")
    fun addProductToWishlist(
        @Body rpcRequest: AddWishlistRPCDataRequest,
        @Header("Cookie") sessionId: String?
    ): Single<AddToWishlistDataResponse>

    //cart
    @Headers("Content-Type: application/json")
    @POST("sale-order/update-cart")
    fun addToCart(
        @Body rpcRequest: CartDataRequest,
        @Header("Cookie") sessionId: String?
    ): Single<AddToCartDataResponse>

    //my wishlist
    @Headers("Content-Type: application/json")
    @POST("user/wishlist")
    fun getWishlistLists(
        @Body rpcRequest: JsonRpcRequest,
        @Header("X-Client-Type") clientType: String?,
        @Header("Cookie") sessionId: String?
    ): Single<WishlistListsDataResponse>

    //current info
    @Headers("Content-Type: application/json")
    @POST("user/current-info")
    fun getWishlistInfo(
        @Body rpcRequest: JsonRpcRequest,
        @Header("Cookie") sessionId: String?
    ): Single<CurrentInfoDataResponse>

    //delete wishlist product
    @Headers("Content-Type: application/json")
    @POST("shop/wishlist/remove/{id}")
    fun deleteWishlist(
        @Path("id") id: Int?,
        @Body rpcRequest: JsonRpcRequest,
        @Header("Cookie") sessionId: String?
    ): Single<BaseResponse>

    //cart item
    @Headers("Content-Type: application/json")
    @POST("sale-order/update-cart")
    fun updateCartItem(
        @Body rpcRequest: UpdateCartItemRequest,
        @Header("Cookie") sessionId: String?
    ): Single<UpdatedCartItemResponse>

    //add coupon
    @Headers("Content-Type: application/json")
    @POST("sale-order/coupon-code")
    fun addCoupon(
        @Body rpcRequest: CouponRPCDataRequest,
        @Header("Cookie") sessionId: String?
    ): Single<AddCouponDataResponse>

}
