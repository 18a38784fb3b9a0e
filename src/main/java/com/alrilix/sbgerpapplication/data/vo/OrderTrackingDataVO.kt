/*
 * Models an order tracking response. It carries overall status and result text, the sale order
 * itself, its lines as CartProductDataVO items, the status-bar entries and the payment states.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so any missing key leaves that part null.
 */
@JsonClass(generateAdapter = true)
class OrderTrackingDataVO(@Json(name = "status") var status: Boolean? = null,
                          @Json(name = "result") var result: String? = null,
                          @Json(name = "sale_order") var saleOrder: SaleOrderResponseDataVO? = null,
                          @Json(name = "sale_order_lines") var saleOrderLines: List<CartProductDataVO>? = null,
                          @Json(name = "status_bar_list") var orderStatusLists: List<OrderStatusListsDataVO>? = null,
                          @Json(name = "payment_status") var paymentStatus: List<PaymentStatusDataVO>? = null)
