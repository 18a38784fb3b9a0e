/*
 * Holds the old password and confirmation password strings, nested under ChangeParamRequest.data.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class ChangePassDataRequest(
    val old_password: String,
    val confirm_password: String
)
