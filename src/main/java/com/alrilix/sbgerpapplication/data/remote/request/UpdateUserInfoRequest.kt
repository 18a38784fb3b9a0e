/*
 * JSON-RPC envelope whose params hold the user data one level deeper.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class UpdateUserInfoRequest(
    val jsonrpc: String,
    val params: UpdateParamRequest
)
