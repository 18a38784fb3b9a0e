package com.alrilix.sbgerpapplication.event

/**
 * Event with a mutable optional status string, so a receiver may reassign it after construction.
 */
data class LanguageDataEvent (
        var status: String? = null
)
