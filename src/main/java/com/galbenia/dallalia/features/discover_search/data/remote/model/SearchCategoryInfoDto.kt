/*
 * Counts and paging state for one category; unset values default to 0, false and null.
 */
package com.galbenia.dallalia.features.discover_search.data.remote.model

data class SearchCategoryInfoDto(
    val count: Int = 0,
    val total: Int = 0,
    val hasMore: Boolean = false,
    val nextCursor: String? = null
)
