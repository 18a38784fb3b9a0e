/*
 * Callback contract that delivers a MainCategoriesDataVO and its integer position through
 * onTapMainCategory.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.MainCategoriesDataVO

interface MainCategoryDataDelegate {

    fun onTapMainCategory(category: MainCategoriesDataVO, position : Int)
}
