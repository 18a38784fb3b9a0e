/*
 * Callback contract that delivers a ProductAttributeColorValueDataVO together with its integer
 * position through one method.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.ProductAttributeColorValueDataVO

interface ProductAttributeColorDataDelegate {

    fun onTapProductAttributeColor(color: ProductAttributeColorValueDataVO, position : Int)
}
