/*
 * Read-only snapshot of follower and following lists, their counts, loading and paging flags,
 * search text, selected tab index and an optional error message.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel

import com.galbenia.dallalia.entity.User

/**
 * Defaults give the starting state: empty lists, zero counts, nothing loading, both lists marked
 * as having more pages, tab 0 and no error.
 */
data class FollowersFollowingUiState(
    val followers: List<User> = emptyList(),
    val following: List<User> = emptyList(),
    val followersCount: Int = 0,
    val followingCount: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMoreFollowers: Boolean = true,
    val hasMoreFollowing: Boolean = true,
    val searchQuery: String = "",
    val selectedTab: Int = 0,
    val error: String? = null,
    val isRefreshing: Boolean = false
)
