/*
 * Holds only a JSON-RPC version string, so this request carries no params field.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class StatesRequest(
	val jsonrpc: String,
)
