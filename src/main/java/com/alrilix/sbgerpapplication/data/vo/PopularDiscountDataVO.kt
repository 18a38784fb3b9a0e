/*
 * Plain holder for a discounted item, with no Moshi annotations and both prices kept as strings.
 */
package com.alrilix.sbgerpapplication.data.vo

class PopularDiscountDataVO(
    var id: Int? = null,
    var name: String? = null,
    var image: String? = null,
    var old_price: String? = null,
    var new_price: String? = null
)
