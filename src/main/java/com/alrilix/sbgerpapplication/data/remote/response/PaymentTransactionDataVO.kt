/*
 * Holds a transaction's description and amount as untyped values, so a JSON number amount such as
 * 1500 decodes as the Double 1500.0.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentTransactionDataVO(
    @Json(name = "description") var description: Any?=null,
    @Json(name = "amount") var amount: Any?=null
)
