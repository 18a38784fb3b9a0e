/*
 * Carries two boolean flags, need_acquirers and need_addresses, as request parameters.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class NeedAddressDataRequest(
    val need_acquirers: Boolean,
    val need_addresses: Boolean
)
