package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/**
 * Typed navigation route for Audio Circle Success screen.
 */
@Serializable
data class AudioCircleSuccessRoute(
    val circleName: String,
    val scheduledTime: String? = null,
    val audioCircleId: Int? = null,
    val communityProfilePic: String? = null,
    val hostProfilePic: String? = null,
    val memberAvatars: String? = null,
    val isCommunityCircle: Boolean = false,
    val isEditUpdate: Boolean = false,
    val fromCommunityProfile: Boolean = false,
)
