/*
 * Nests the user profile data under a field named data.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class UpdateParamRequest(
    val data: UpdateUserDataRequest
)
