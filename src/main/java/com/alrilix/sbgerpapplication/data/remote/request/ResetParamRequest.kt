/*
 * Holds a single login value as the parameters of a password reset request.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ResetParamRequest(
	val login: String,
)
