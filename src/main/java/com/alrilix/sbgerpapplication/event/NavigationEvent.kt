package com.alrilix.sbgerpapplication.event

/**
 * Event with a mutable optional title and a non-null position that defaults to zero.
 */
data class NavigationEvent (
        var title: String? = null,
        var position: Int = 0
)
