package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.User

/**
 * Consolidated UI state for the Discover screen.
 */
data class DiscoverSearchUiState(
    // Search state
    val searchQuery: String = "",
    val selectedTab: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasSearched: Boolean = false,

    // Pagination
    val hasMore: Boolean = false,
    val hasMorePeople: Boolean = false,
    val hasMoreCommunities: Boolean = false,
    val hasMorePosts: Boolean = false,
    val hasMoreCirclesLive: Boolean = false,
    val hasMoreCirclesScheduled: Boolean = false,
    val hasMoreCirclesPast: Boolean = false,
    val currentPage: Int = 1,

    // Data
    val recentSearches: List<String> = emptyList(),
    val posts: List<Feed> = emptyList(),
    val people: List<User> = emptyList(),
    val communities: List<Community> = emptyList(),
    val circles: List<AudioCircle> = emptyList(),

    // Error
    val errorMessage: String? = null
)
