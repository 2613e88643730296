package com.galbenia.dallalia.features.commuity.ui.viewmodel

import com.galbenia.dallalia.entity.User

/**
 * State of a community's member list: the members loaded so far, the paging position, the search
 * text and the loading flags. Before the first page, more data is assumed.
 */
data class CommunityMembersUiState(
    val members: List<User> = emptyList(),
    val membersCount: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasMoreData: Boolean = true,
    val currentPage: Int = 1,
    val searchQuery: String = "",
    val errorMessage: String? = null,
)
