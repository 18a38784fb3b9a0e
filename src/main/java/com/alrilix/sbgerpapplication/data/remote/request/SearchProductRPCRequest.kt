/*
 * Pairs a JSON-RPC version string with product search parameters under params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class SearchProductRPCRequest(
	val jsonrpc: String,
	val params: SearchProductRequest,
)
