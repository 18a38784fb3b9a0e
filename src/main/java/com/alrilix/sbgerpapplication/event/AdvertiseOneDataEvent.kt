package com.alrilix.sbgerpapplication.event

/**
 * Immutable event holding one optional status string, and data-class equality compares only that
 * value.
 */
data class AdvertiseOneDataEvent (
        val status: String? = null
)
