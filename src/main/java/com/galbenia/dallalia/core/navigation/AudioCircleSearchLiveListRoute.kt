package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/**
 * Full-list view for "Search Live" audio circle results for the given query.
 */
@Serializable
data class AudioCircleSearchLiveListRoute(
    val query: String,
)
