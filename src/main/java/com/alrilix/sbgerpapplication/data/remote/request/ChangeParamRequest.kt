/*
 * Adds a data level between ChangePasswordRequest.params and the password fields.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ChangeParamRequest(
    val data: ChangePassDataRequest
)
