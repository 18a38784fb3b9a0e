/*
 * Plain product holder with id, name, image, and old and new price strings.
 */
package com.alrilix.sbgerpapplication.data.vo

open class NewProductDataVO(
    var id : Int? = null,
    var name : String? = null,
    var image : String? = null,
    var old_price : String? = null,
    var new_price : String? = null
)
