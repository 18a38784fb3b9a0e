/*
 * Nests the user information under user_data as the parameters of a registration request.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class RegisterInfoRequest(
	val user_data: UserInfoRequest,
)
