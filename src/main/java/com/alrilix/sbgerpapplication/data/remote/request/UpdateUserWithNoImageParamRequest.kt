/*
 * Params object that nests the update payload under a single data field.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class UpdateUserWithNoImageParamRequest(val data: UpdateUserWithNoImageDataRequest)
