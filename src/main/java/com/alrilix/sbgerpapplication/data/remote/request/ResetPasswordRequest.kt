/*
 * Pairs a JSON-RPC version string with password reset parameters under params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ResetPasswordRequest(
	val jsonrpc: String,
	val params: ResetParamRequest,
)
