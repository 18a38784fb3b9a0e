/*
 * Pairs an optional id with a name, with no JSON annotations.
 */
package com.alrilix.sbgerpapplication.data.vo

class FlashSaleCategoryDataVO(
    var id: Int? = null,
    var name: String? = null
)
