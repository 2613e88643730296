/*
 * Holds search screen state: accumulated posts, separate flags for a fresh load versus an append,
 * paging position and the last error.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel

import com.galbenia.dallalia.data.model.SearchPostResult

data class SearchInCommunityUiState(
    val posts: List<SearchPostResult> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMorePages: Boolean = false,
    val currentPage: Int = 1,
    val errorMessage: String? = null,
)
