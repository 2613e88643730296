package com.galbenia.dallalia.features.discover_search.ui.viewmodel

/**
 * State for circle join flow triggered from search results.
 */
data class SearchJoinFlowState(
    val showJoinDialog: Boolean = false,
    val showPrivateJoinDialog: Boolean = false,
    val selectedCircleId: Int? = null,
    val selectedCircleName: String? = null,
    val selectedCircleAvatars: List<String> = emptyList(),
    val selectedCircleHostPic: String? = null,
    val selectedCircleHostName: String? = null,
    val selectedCircleCurrentUserRole: String? = null,
    val selectedCircleCommunityProfilePic: String? = null,
    val isJoining: Boolean = false,
    val joinError: String? = null,
    val isRequestPending: Boolean = false
)
