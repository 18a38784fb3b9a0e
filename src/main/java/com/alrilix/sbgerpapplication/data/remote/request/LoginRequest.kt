/*
 * Pairs a jsonrpc string with LoginInfoRequest credentials as one request body.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class LoginRequest(
    val jsonrpc: String,
    val params: LoginInfoRequest
)
