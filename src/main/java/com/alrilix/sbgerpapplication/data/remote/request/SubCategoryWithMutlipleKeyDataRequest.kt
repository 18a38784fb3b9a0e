/*
 * Carries the parent category ids used as the params above.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class SubCategoryWithMutlipleKeyDataRequest(
    val parent_categ_ids: List<Int>
)
