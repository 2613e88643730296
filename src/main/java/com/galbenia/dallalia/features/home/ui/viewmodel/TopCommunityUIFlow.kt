package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.entity.Community

/**
 * UI State for Top Communities Screen
 */
data class TopCommunityUIFlow(
    val communities: List<Community> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isLoadingMore: Boolean = false,
    val hasMorePages: Boolean = true,
    val currentPage: Int = 0,
    val cursor: String? = null,
    // Join dialog state
    val showJoinDialog: Boolean = false,
    val selectedCommunityForJoin: Community? = null,
    val isJoining: Boolean = false,
    // Dialog shown after a join request is submitted
    val showRequestSubmittedDialog: Boolean = false,
    // Source that opened the community guideline dialog
    val communityGuidelineSource: String? = null,
    // Leave dialog state
    val showLeaveDialog: Boolean = false,
    val selectedCommunityForLeave: Community? = null,
)
