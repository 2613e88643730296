/*
 * Holds what is needed to join an audio circle; only the id, token, URL and moderator flag are
 * required, and the rest default to empty or zero.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

data class CircleSearchNavigationEvent(
    val audioCircleId: Int,
    val token: String,
    val livekitUrl: String,
    val isModerator: Boolean,
    val hostName: String = "",
    val hostProfilePic: String = "",
    val circleName: String = "",
    val lastModeratorLeftAt: String = "",
    val hostId: Int = 0,
    val remainingTime: Int = 0
)
