/*
 * Immutable screen state for the feed choice, interest categories, loading flag and an optional
 * error, starting on DISCOVER with nothing loaded.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.common.constants.FeedType
import com.galbenia.dallalia.entity.Category

data class UIStateFlow(
    val feedType: FeedType = FeedType.DISCOVER,
    val interests: List<Category> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
