/*
 * Carries the partner id that AddressRequest sends as its params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class AddressIdRequest(
    val partner_id: Int
)
