/*
 * Wraps MultiQuickOrderDataRequest params together with a jsonrpc string field.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class MultiQuickOrderJsonPRCRequest(
    val jsonrpc: String,
    val params: MultiQuickOrderDataRequest
)
