package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO

/**
 * Callback contract that delivers a ShippingAddressDataVO and its integer position through
 * onTapAddress.
 */
interface ShippingAddressListDelegate {

    fun onTapAddress(address: ShippingAddressDataVO, position : Int)
}
