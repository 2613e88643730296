/*
 * Holds the reposters screen state: loaded users, total repost count, loading flags, whether more
 * pages exist, and the last error message.
 */
package com.galbenia.dallalia.features.reposters.ui.viewmodel

import com.galbenia.dallalia.entity.User

data class RepostersUiState(
    val reposters: List<User> = emptyList(),
    val totalReposts: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = true,
    val error: String? = null,
)
