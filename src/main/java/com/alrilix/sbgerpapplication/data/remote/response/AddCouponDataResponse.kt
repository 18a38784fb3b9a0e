/*
 * Moshi model of a JSON-RPC reply whose result is a coupon object. The error and result fields are
 * independent nullable values: parsing does not require either one, and each defaults to null when
 * its key is absent.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.CouponResultDataVO
import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AddCouponDataResponse (

    @Json(name = "jsonrpc")
    var jsonrpc: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "error")
    var error: ErrorDataVO? = null,

    @Json(name = "result")
    var result: CouponResultDataVO? = null

)
