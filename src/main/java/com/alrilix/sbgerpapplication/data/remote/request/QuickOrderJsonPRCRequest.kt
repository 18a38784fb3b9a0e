/*
 * Pairs a JSON-RPC version string with quick order parameters under params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class QuickOrderJsonPRCRequest(
	val jsonrpc: String,
	val params: QuickOrderDataRequest,
)
