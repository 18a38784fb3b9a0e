/*
 * Wraps a KBZPayRequest as params alongside a jsonrpc string.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class KBZPayRpcRequest(
    val jsonrpc : String,
    val params : KBZPayRequest
)
