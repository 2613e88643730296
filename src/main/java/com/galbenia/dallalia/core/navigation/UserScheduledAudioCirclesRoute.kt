/*
 * Serializable route whose userId defaults to zero when not supplied.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class UserScheduledAudioCirclesRoute(
    val userId: Int = 0,
)
