/*
 * Immutable paging state for past audio circles: loaded items, separate flags for the first load
 * and for loading more, a cursor of the last seen id and date, and an optional error.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.PastAudioCircle

data class YourPastAudioCirclesUIFlow(
    val data: List<PastAudioCircle> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMoreData: Boolean = true,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
    val errorMessage: String? = null,
)
