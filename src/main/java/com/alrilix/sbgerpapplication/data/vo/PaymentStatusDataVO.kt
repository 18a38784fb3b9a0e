/*
 * Pairs a payment id with its state string; each stays null when absent from the JSON.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentStatusDataVO(

    @Json(name = "id")
    var id:Int? = null,

    @Json(name = "state")
    var state:String? = null

)
