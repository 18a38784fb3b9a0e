/*
 * Callback contract that reports a CategoryNewProductDataVO along with its integer position in one
 * call.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.CategoryNewProductDataVO

interface NewProductCategoryListItemDelegate {

    fun onTapNewProductCategory(category: CategoryNewProductDataVO, position : Int)
}
