package com.alrilix.sbgerpapplication.event

/**
 * Immutable event holding one optional status string that defaults to null when omitted.
 */
data class AdvertiseThreeDataEvent (
        val status: String? = null
)
