/*
 * Holds limit and page values for paging through popular search results.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class SearchPopularRequest(
	val limit: Int,
	val page: Int,
)
