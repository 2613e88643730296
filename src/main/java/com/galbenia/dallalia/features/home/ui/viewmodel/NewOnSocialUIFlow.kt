/*
 * Immutable UI state for a paged feed list, holding loading flags, a pagination cursor and an
 * error message.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.entity.Feed

data class NewOnSocialUIFlow(
    val data: List<Feed> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = true,
    val cursor: String? = null,
    val errorMessage: String? = null
)
