/*
 * One page of unified search results with paging counters; the defaults give an empty first page
 * of ten.
 */
package com.galbenia.dallalia.features.discover_search.data.remote.model

data class UnifiedSearchResponse(
    val results: List<UnifiedSearchItem> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 10,
    val hasMore: Boolean = false,
    val categories: SearchCategoriesDto? = null
)
