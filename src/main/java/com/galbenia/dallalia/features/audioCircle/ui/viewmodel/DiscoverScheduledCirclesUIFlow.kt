/*
 * Holds the same paging fields for scheduled circles, with separate isLoading and isLoadingMore
 * flags and a nullable errorMessage that is null by default.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle

data class DiscoverScheduledCirclesUIFlow(
    val data: List<AudioCircle> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMoreData: Boolean = true,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
    val errorMessage: String? = null
)
