/*
 * Describes one payment acquirer sent by the server, plus a local isCheck flag.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * isCheck has no Json name, so Moshi matches it by property name and keeps false when it is
 * absent. The Any? fields take whatever JSON type arrives.
 */
@JsonClass(generateAdapter = true)
class PaymentAcquirersResponseDataVO(
    var isCheck: Boolean=false,
    @Json(name = "id") var id: Int? =null,
    @Json(name = "name") var name: Any?=null,
    @Json(name = "provider") var provider: Any?=null,
    @Json(name = "pre_msg") var pre_msg: Any?=null,
    @Json(name = "image_128") var image: Any?=null
)
