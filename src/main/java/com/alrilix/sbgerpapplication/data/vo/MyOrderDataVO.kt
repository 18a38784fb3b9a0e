/*
 * Plain holder for one ordered item, with prices and quantity kept as strings.
 */
package com.alrilix.sbgerpapplication.data.vo

class MyOrderDataVO(
    var id: Int? = null,
    var name: String? = null,
    var product_image: String? = null,
    var category_image: String? = null,
    var price: String? = null,
    var total_price: String? = null,
    var qty: String? = null,
)
