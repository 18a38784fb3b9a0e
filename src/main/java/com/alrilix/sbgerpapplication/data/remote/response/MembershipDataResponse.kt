/*
 * Maps a JSON-RPC envelope whose result carries membership data. All four properties are nullable
 * with null defaults, so absent keys decode without failure.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.MembershipResultDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Callers get membership data from membershipResult only when error is null.
 */
@JsonClass(generateAdapter = true)
class MembershipDataResponse(
    @Json(name = "jsonrpc") var jsonrpc: String? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "error") var error: ErrorDataVO? = null,
    @Json(name = "result") var membershipResult: MembershipResultDataVO? = null
)
