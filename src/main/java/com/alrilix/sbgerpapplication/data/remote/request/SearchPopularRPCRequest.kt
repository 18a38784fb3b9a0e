/*
 * Pairs a JSON-RPC version string with popular search paging parameters under params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class SearchPopularRPCRequest(
	val jsonrpc: String,
	val params: SearchPopularRequest,
)
