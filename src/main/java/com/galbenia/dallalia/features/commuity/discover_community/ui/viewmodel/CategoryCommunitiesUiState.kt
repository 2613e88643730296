/*
 * Holds the immutable screen state for one category's community list: the loaded communities,
 * paging by page number and cursor, loading and error flags, recent searches, and which join or
 * leave dialog is shown for which community.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import com.galbenia.dallalia.entity.Community

/**
 * Defaults describe the state before any load: no communities, page 0, no cursor, no error, and
 * hasMorePages set to true.
 */
data class CategoryCommunitiesUiState(
    val communities: List<Community> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMorePages: Boolean = true,
    val currentPage: Int = 0,
    val cursor: String? = null,
    val errorMessage: String? = null,
    val categoryName: String = "",
    val recentSearches: List<String> = emptyList(),
    // Join functionality
    val showJoinDialog: Boolean = false,
    val selectedCommunityForJoin: Community? = null,
    val isJoining: Boolean = false,
    val showRequestSubmittedDialog: Boolean = false,
    val communityGuidelineSource: String? = null,
    // Leave functionality
    val showLeaveDialog: Boolean = false,
    val selectedCommunityForLeave: Community? = null
)
