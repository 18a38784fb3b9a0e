/*
 * Request payload holding a single integer, acquirer_id.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class AcquirerDataRequest(
    val acquirer_id: Int
)
