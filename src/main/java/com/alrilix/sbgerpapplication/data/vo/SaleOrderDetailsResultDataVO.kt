/*
 * Wraps the detailed sale order response. It has the same keys as
 * SaleOrderCurrentCartResultDataVO, but sale_order is decoded into SaleOrderDetailsResponseDataVO,
 * so its addresses take the office and shipping address types.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.alrilix.sbgerpapplication.data.remote.response.PaymentAcquirersResponseDataVO
import com.alrilix.sbgerpapplication.data.remote.response.PaymentTransactionDataVO
import com.alrilix.sbgerpapplication.data.remote.response.PriceListResponseDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SaleOrderDetailsResultDataVO(

    @Json(name = "sale_order")
    var sale_order: SaleOrderDetailsResponseDataVO? = null,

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
