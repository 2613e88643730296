package com.galbenia.dallalia.features.discover_search.data

/**
 * Paginated search result with pagination metadata
 * Tracks whether more results are available for different content types
 */
data class PaginatedSearchResult(
    val data: DiscoverSearchResult,
    val page: Int = 1,
    val hasMore: Boolean = false,
    // Per-type pagination flags
    val hasMorePeople: Boolean = false,
    val hasMoreCommunities: Boolean = false,
    val hasMorePosts: Boolean = false,
    val hasMoreCirclesLive: Boolean = false,
    val hasMoreCirclesScheduled: Boolean = false,
    val hasMoreCirclesPast: Boolean = false
)
