package com.alrilix.sbgerpapplication.delegate

/**
 * Callback contract whose only method receives a single plain string from the caller.
 */
interface SubCategoryItemDelegate {

    fun onTapSubChildCategory(string: String)
}
