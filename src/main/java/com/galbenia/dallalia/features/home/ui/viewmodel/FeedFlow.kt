/*
 * Holds one immutable snapshot of a paged feed: the loaded items, the loading flags, the paging
 * position and cursor, and any error message.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.entity.Feed

data class FeedFlow(
    val feeds: List<Feed> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMorePages: Boolean = true,
    val currentPage: Int = 0,
    val cursor: String? = null,
    val errorMessage: String? = null
)
