/*
 * Parses a payment response into its status, order info, signature type and signature.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four values are kept as the strings received. Nothing in this class checks the signature
 * against the order info.
 */
@JsonClass(generateAdapter = true)
class KBZPayDataVO(
    @Json(name = "payment_status")
    var payment_status: String? = null,
    @Json(name = "order_info")
    var order_info: String? = null,
    @Json(name = "sign_type")
    var sign_type: String? = null,
    @Json(name = "sign")
    var sign: String? = null
)
