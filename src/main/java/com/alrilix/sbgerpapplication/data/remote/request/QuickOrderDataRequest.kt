/*
 * Holds a single code value as the parameters of a quick order request.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class QuickOrderDataRequest(
	val code: String,
)
