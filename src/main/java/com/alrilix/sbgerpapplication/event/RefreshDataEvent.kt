/*
 * Holds a read-only, nullable status string that stays null when omitted.
 */
package com.alrilix.sbgerpapplication.event

data class RefreshDataEvent(
    val status: String?=null
)
