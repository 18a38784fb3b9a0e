/*
 * Holds only a jsonrpc string and has no params field.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class JsonRpcRequest(
    val jsonrpc : String
)
