/*
 * Serializable value of community id, user id and role, defaulting to zero, zero and "all".
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CommunityPastAudioCirclesRoute(
    val communityId: Int = 0,
    val userId: Int = 0,
    val role: String = "all",
)
