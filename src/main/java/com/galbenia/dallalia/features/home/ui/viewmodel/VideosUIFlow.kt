package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.entity.Video

/**
 * Defaults give the initial state: no trending videos, not loading, no error.
 */
data class VideosUIFlow(
    val data: List<Video> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
