/*
 * Immutable snapshot of a list of AudioCircle entries, together with loading, load-more,
 * more-data, last-seen and error fields.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle

/**
 * hasMoreData defaults to true even while data is empty, so the starting state does not signal an
 * exhausted list.
 */
data class ScheduledAudioCirclesUIFlow(
    val data: List<AudioCircle> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMoreData: Boolean = true,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
    val errorMessage: String? = null
)
