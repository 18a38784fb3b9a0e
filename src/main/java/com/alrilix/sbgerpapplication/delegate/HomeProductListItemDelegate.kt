/*
 * Callback contract whose single method delivers a PopularDiscountDataVO to its implementer.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.PopularDiscountDataVO

interface HomeProductListItemDelegate {

    fun onTapHomeAllProductItem(item: PopularDiscountDataVO)
}
