package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

/**
 * Circle, host and connection details held for the mini-player.
 */
data class MiniPlayerInfo(
    val audioCircleId: Int,
    val circleName: String,
    val hostName: String,
    val hostProfilePic: String?,
    val isModerator: Boolean,
    val token: String,
    val livekitUrl: String
)
