/*
 * Holds one immutable snapshot of the community discovery screen: categories, four community
 * lists, per-section loading flags, cursor paging for joined communities and an optional error
 * message.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.Community

/**
 * Defaults give an empty, idle state: no items, nothing loading, no more joined pages, no cursor
 * and no error.
 */
data class CommunityDiscoverUiState(
    val categories: List<Category> = emptyList(),
    val trendingCommunities: List<Community> = emptyList(),
    val nearYouCommunities: List<Community> = emptyList(),
    val joinedCommunities: List<Community> = emptyList(),
    val moderatedCommunities: List<Community> = emptyList(),
    val isCategoriesLoading: Boolean = false,
    val isTrendingLoading: Boolean = false,
    val isNearYouLoading: Boolean = false,
    val isJoinedLoading: Boolean = false,
    val isJoinedLoadingMore: Boolean = false,
    val joinedHasMore: Boolean = false,
    val joinedNextCursor: String? = null,
    val error: String? = null,
)
