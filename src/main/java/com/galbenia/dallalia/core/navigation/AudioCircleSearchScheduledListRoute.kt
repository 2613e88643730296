/*
 * Serializable route holding one query string, encoded by kotlinx.serialization for navigation.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class AudioCircleSearchScheduledListRoute(
    val query: String
)
