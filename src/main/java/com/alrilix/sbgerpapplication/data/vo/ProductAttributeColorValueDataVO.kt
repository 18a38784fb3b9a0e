/*
 * Plain holder for one attribute value with its color and type, plus isDefault and isCheck flags
 * that start false.
 */
package com.alrilix.sbgerpapplication.data.vo

class ProductAttributeColorValueDataVO(
    var isDefault: Boolean = false,

    var isCheck: Boolean = false,

    var id: Int? = null,

    var name: String? = null,

    var color: String? = null,

    var type: String? = null
)
