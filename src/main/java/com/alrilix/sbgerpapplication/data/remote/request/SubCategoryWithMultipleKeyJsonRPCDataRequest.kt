/*
 * Wraps a JSON-RPC version string around the parent-category ids payload.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class SubCategoryWithMultipleKeyJsonRPCDataRequest(
    val jsonrpc: String,
    val params: SubCategoryWithMutlipleKeyDataRequest
)
