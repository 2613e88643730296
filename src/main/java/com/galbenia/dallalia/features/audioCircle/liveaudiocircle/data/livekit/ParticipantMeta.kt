package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

/**
 * Avatar, username and role read from a participant's metadata JSON.
 */
data class ParticipantMeta(
    val avatar: String? = null,
    val username: String? = null,
    val role: String? = null,
)
