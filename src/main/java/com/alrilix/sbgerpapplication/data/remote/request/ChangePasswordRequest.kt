/*
 * Top-level password-change request that holds a jsonrpc string, with the password fields under
 * params.data.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ChangePasswordRequest(val jsonrpc: String,
                                 val params: ChangeParamRequest)
