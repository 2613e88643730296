/*
 * Holds list and paging state for nearby circles; by default the list is empty, lastSeenId and
 * lastSeenDate are null, and hasMoreData is true.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle

data class CirclesNearYouUIFlow (
    val data: List<AudioCircle> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMoreData: Boolean = true,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
    val errorMessage: String? = null
)
