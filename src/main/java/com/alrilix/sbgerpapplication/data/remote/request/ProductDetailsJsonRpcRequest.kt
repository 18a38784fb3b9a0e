/*
 * Pairs a JSON-RPC version string with product details parameters under params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ProductDetailsJsonRpcRequest(
	val jsonrpc: String,
	val params: ProductDetailsDataRequest,
)
