/*
 * Holds two integer ids, acquirer_id and so_id, which KBZPayRpcRequest nests as params.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class KBZPayRequest(
    val acquirer_id : Int,
    val so_id : Int
)
