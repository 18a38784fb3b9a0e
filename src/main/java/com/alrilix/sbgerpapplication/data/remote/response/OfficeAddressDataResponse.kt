/*
 * JSON-RPC envelope whose result carries office address data.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressResultDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * As in MainCategoryResponse, the jsonrpc version string lands in a property named message. error
 * and officeAddressResult stay null unless the server sends them.
 */
@JsonClass(generateAdapter = true)
class OfficeAddressDataResponse(
    @Json(name = "jsonrpc") var message: String? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var officeAddressResult: OfficeAddressResultDataVO? = null
)
