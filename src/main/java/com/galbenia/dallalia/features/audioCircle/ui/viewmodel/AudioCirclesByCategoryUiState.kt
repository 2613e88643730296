/*
 * Immutable UI state for a category's audio-circle list; the defaults describe an empty, idle
 * screen that still expects more data, with no last-seen position or error.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle

data class AudioCirclesByCategoryUiState(
    val data: List<AudioCircle> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasMoreData: Boolean = true,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
    val errorMessage: String? = null,
    val categoryName: String = ""
)
