package com.galbenia.dallalia.features.commuity.ui.viewmodel

import com.galbenia.dallalia.entity.Feed

/**
 * Dedicated UI state for onboarding community screen.
 */
data class OnboardingCommunityUiState(
    val posts: List<Feed> = emptyList(),
    val isLoadingPosts: Boolean = false,
    val isLoadingMorePosts: Boolean = false,
    val hasMorePosts: Boolean = false,
    val nextPostsCursor: String? = null,
)
