package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.ProductDataVO

/**
 * Callback contract with two ProductDataVO handlers, where only the favorite handler also receives
 * a position.
 */
interface ProductListItemDelegate {

    fun onTapFavorite(product: ProductDataVO, position: Int)

    fun onTapProduct(productDataVO: ProductDataVO)
}
