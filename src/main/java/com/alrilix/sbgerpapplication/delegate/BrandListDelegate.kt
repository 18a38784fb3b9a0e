/*
 * Single-method callback contract that hands its implementer the BrandDataVO passed to onTapBrand.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.BrandDataVO

interface BrandListDelegate {

    fun onTapBrand(brand: BrandDataVO)
}
