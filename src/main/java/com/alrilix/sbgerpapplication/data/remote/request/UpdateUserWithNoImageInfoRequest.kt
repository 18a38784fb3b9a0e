/*
 * Top-level JSON-RPC request body that pairs a protocol version string with the parameters.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class UpdateUserWithNoImageInfoRequest(val jsonrpc: String,val params: UpdateUserWithNoImageParamRequest)
