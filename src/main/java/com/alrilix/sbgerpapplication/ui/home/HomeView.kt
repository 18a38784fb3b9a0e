/*
 * Lists what the home screen must offer HomePresenter: ways to show each product group,
 * categories, user details, the app version and wishlist outcomes. It also carries the loading,
 * success and error hooks it overrides from BaseView.
 */
package com.alrilix.sbgerpapplication.ui.home

import com.alrilix.sbgerpapplication.data.vo.AppVersionDataVO
import com.alrilix.sbgerpapplication.data.vo.CataloguesDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductResultDataVO
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsResultDataVO
import com.alrilix.sbgerpapplication.base.BaseView

interface HomeView : BaseView {

    fun showUserInfoDetails(result: UserInfoDetailsResultDataVO)

    fun showPopularProduct(result: ProductResultDataVO)

    fun showAllProduct(result: ProductResultDataVO)

    /**
     * page receives the total page count of the new products.
     */
    fun showNewProduct(result: List<ProductDataVO>, page: Int)

    /**
     * products may be null, because the presenter passes the server's list through without a
     * default.
     */
    fun showFlashSaleProduct(products: List<ProductDataVO>?)

    fun showFlashSaleEndDate(enddate: String)

    fun showCatalogies(catalogies: List<CataloguesDataVO>)

    override fun showSuccess(message: String)

    fun showAppVersion(result: AppVersionDataVO)

    override fun showError(message: String)

    override fun showLoading()

    override fun hideLoading()

    fun successAddToWishlist(message: String, result: Boolean)

    fun successCurrentInfo()

    /**
     * Receives true when the member flag is missing or the defaults request fails.
     */
    fun isEnableMemberIcon(enable: Boolean)
}
