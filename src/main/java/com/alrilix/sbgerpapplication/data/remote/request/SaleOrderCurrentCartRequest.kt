/*
 * Pairs a JSON-RPC version string with NeedAddressDataRequest parameters for the current cart
 * request.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class SaleOrderCurrentCartRequest(
	val jsonrpc: String,
	val params: NeedAddressDataRequest,
)
