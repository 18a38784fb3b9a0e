/*
 * Holds the keyword kw together with limit and page values for paging through product search
 * results.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class SearchProductRequest(
	val kw: String,
	val limit: Int,
	val page: Int,
)
