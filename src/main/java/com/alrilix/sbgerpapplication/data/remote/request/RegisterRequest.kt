/*
 * Pairs a JSON-RPC version string with registration parameters under params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class RegisterRequest(
	val jsonrpc: String,
	val params: RegisterInfoRequest,
)
