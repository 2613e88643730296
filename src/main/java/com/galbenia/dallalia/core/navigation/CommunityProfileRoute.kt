/*
 * Serializable navigation route for a community profile; only communityId is required, and every
 * other field defaults to false or null.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CommunityProfileRoute(
    val communityId: Int,
    val isModerator: Boolean = false,
    val communityName: String? = null,
    val communityDescription: String? = null,
    val profilePic: String? = null,
    val coverPhoto: String? = null,
    val accessLevel: String? = null,
    val groupKind: String? = null
)
