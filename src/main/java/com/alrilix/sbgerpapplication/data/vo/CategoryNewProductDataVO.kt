/*
 * Holds an id and a name with an isCheck flag that starts false.
 */
package com.alrilix.sbgerpapplication.data.vo

open class CategoryNewProductDataVO(
        var isCheck: Boolean? = false,
        var id: Int? = null,
        var name: String? = null
)
