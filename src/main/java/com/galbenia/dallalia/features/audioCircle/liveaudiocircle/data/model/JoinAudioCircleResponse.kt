package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

/**
 * Response to joining an audio circle.
 */
data class JoinAudioCircleResponse(
    val message: String? = null,
    val status: String = "",
    val token: String? = null,
    val livekitUrl: String? = null,
    val lastModeratorLeftAt: String? = null,
    val remainingTime: Int? = null
)
