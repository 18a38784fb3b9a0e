/*
 * Holds the decoded JSON body for the current cart: the order header, its price list, payment
 * transactions, order lines, payment acquirers and service lines. Moshi fills each property from
 * the key named in its @Json annotation.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.alrilix.sbgerpapplication.data.remote.response.PaymentAcquirersResponseDataVO
import com.alrilix.sbgerpapplication.data.remote.response.PaymentTransactionDataVO
import com.alrilix.sbgerpapplication.data.remote.response.PriceListResponseDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key that is missing from the JSON, or sent as null, leaves its property null, so callers must
 * null-check every list and object.
 */
@JsonClass(generateAdapter = true)
class SaleOrderCurrentCartResultDataVO(

    @Json(name = "sale_order")
    var sale_order: SaleOrderResponseDataVO? = null,

    @Json(name = "pricelist")
    var pricelist: PriceListResponseDataVO? = null,

    @Json(name = "payment_transactions")
    var paymentTransactionsList: List<PaymentTransactionDataVO>? = null,

    @Json(name = "sale_order_lines")
    var sale_order_lines: List<CartProductDataVO>? = null,

    @Json(name = "payment_acquirers")
    var payment_acquirers: List<PaymentAcquirersResponseDataVO>? = null,

    @Json(name = "services")
    var services: List<ServiceDataVO>? = null
)
