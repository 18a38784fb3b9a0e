/*
 * Carries the order lines for a multi quick order as a single string.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class MultiQuickOrderDataRequest(
    val lines: String
)
