package com.alrilix.sbgerpapplication.event

/**
 * Immutable event carrying a single optional status string that is null unless supplied.
 */
data class AdvertiseTwoDataEvent (
        val status: String? = null
)
