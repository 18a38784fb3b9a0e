/*
 * Holds a single category id as the parameters of a subcategory request.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class SubCategoryDataRequest(
	val categ_id: Int,
)
