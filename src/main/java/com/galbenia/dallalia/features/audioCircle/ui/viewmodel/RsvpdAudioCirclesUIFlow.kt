/*
 * Immutable snapshot of a list of AudioCircle entries, together with loading, load-more,
 * more-data, last-seen and error fields.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle

/**
 * Because data classes copy by value, changing one field produces a new instance and leaves the
 * earlier snapshot as it was.
 */
data class RsvpdAudioCirclesUIFlow(
    val data: List<AudioCircle> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMoreData: Boolean = true,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
    val errorMessage: String? = null
)
