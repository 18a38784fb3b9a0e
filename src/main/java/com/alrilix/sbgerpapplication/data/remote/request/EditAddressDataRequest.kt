/*
 * Nests one EditAddressInfoRequest under data, and EditOfficeAddressRequest carries this as
 * params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class EditAddressDataRequest(
    val data: EditAddressInfoRequest
)
