/*
 * Declares a serializable navigation destination for one audio circle, passing its session details
 * as route arguments.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/**
 * Only audioCircleId is required; omitted fields default to empty strings, false or zero.
 */
@Serializable
data class LiveAudioCircleRoute(
    val audioCircleId: Int,
    val token: String = "",
    val livekitUrl: String = "",
    val isModerator: Boolean = false,
    val isCoHost: Boolean = false,
    val hostName: String = "",
    val hostProfilePic: String = "",
    val circleName: String = "",
    val lastModeratorLeftAt: String = "",
    val hostId: Int = 0,
    val remainingTime: Int = 0
)
