/*
 * Serializable route whose only argument, communityId, defaults to 0 when omitted.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CommunityScheduledAudioCirclesRoute(
    val communityId: Int = 0
)
