/*
 * Wraps OnlineCustomerSupportDataRequest params together with a jsonrpc string field.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class OnlineCustomerSupportJsonRpcRequest(
    val jsonrpc: String,
    val params: OnlineCustomerSupportDataRequest
)
