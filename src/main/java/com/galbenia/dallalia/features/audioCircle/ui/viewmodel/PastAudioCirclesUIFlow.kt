/*
 * Immutable snapshot of a list of PastAudioCircle entries, together with loading, load-more,
 * more-data, last-seen and error fields.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.PastAudioCircle

/**
 * Default values mean empty data, nothing loading, no error, hasMoreData true and both last-seen
 * fields null.
 */
data class PastAudioCirclesUIFlow(
    val data: List<PastAudioCircle> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMoreData: Boolean = true,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
    val errorMessage: String? = null
)
