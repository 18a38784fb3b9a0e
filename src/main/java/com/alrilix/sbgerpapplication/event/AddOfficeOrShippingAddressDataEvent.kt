package com.alrilix.sbgerpapplication.event

/**
 * Immutable event carrying one optional status string, which is null when the event is built
 * without arguments.
 */
data class AddOfficeOrShippingAddressDataEvent (
        val status: String? = null
)
