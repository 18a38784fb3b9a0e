/*
 * Callback contract that reports a MainCategoriesDataVO together with its integer position through
 * onTapCategory.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.MainCategoriesDataVO

interface CategoryNewProductDelegate {

    fun onTapCategory(category: MainCategoriesDataVO, position : Int)
}
