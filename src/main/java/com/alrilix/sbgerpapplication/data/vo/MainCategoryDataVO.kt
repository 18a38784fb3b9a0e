/*
 * Groups a named main category with its mutable, nullable list of subcategories.
 */
package com.alrilix.sbgerpapplication.data.vo

data class MainCategoryDataVO (
    val name : String,
    var subCategoryList : List<SubCategoryDataVO>?,
)
