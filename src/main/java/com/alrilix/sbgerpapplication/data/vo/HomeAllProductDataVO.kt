/*
 * Holds one product's display fields, keeping prices and percentage as text.
 */
package com.alrilix.sbgerpapplication.data.vo

class HomeAllProductDataVO(
    var id : Int? = null,
    var name : String? = null,
    var image : String? = null,
    var old_price : String? = null,
    var new_price : String? = null,
    var percentage : String? = null
)
