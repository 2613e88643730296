/*
 * Holds a feed list, its loading flags, paging position and an error message together as one
 * immutable value.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.Feed

/**
 * Every field has a default, so FeedFlow() gives an empty feed at page 0, not loading, with
 * hasMorePages true.
 */
data class FeedFlow(
    val feeds: List<Feed> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMorePages: Boolean = true,
    val currentPage: Int = 0,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
    val errorMessage: String? = null
)
