/*
 * Immutable top-post screen state, whose defaults describe an empty screen before any load;
 * changes make new instances with copy.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel

import com.galbenia.dallalia.entity.Feed

data class TopPostUiState(
    val feeds: List<Feed> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMorePages: Boolean = true,
    val currentPage: Int = 0,
    val cursor: String? = null,
    val errorMessage: String? = null
)
