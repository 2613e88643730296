/*
 * Serializable navigation route whose only argument is the search query string.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class AudioCircleSearchPastListRoute(
    val query: String
)
