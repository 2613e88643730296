/*
 * Carries one page of community search results with a total, page number, page size, more flag and
 * last-seen markers.
 */
package com.galbenia.dallalia.data.model

/**
 * Unlike the other lists, results defaults to null, so callers must handle null; page defaults to
 * 1 and size to 20.
 */
data class SearchInCommunityResponse(
    val results: List<SearchPostResult>? = null,
    val total: Int = 0,
    val page: Int = 1,
    val size: Int = 20,
    val hasMore: Boolean = false,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null
)
