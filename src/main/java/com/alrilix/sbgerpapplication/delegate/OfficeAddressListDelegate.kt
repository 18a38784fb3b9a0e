/*
 * Callback contract that delivers an OfficeAddressDataVO and its integer position through
 * onTapAddress.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO

interface OfficeAddressListDelegate {

    fun onTapAddress(address: OfficeAddressDataVO, position : Int)
}
