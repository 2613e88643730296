package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

/**
 * UI model for a LiveKit participant.
 */
data class ParticipantState(
    val identity: String,
    val name: String? = null,
    val username: String? = null,
    val isMuted: Boolean = false,
    val isLocal: Boolean = false,
    val isSpeaking: Boolean = false,
    val profilePic: String? = null,
    val hasRaisedHand: Boolean = false,
    val canPublish: Boolean = false,
    val isCoHost: Boolean = false,
    val role: String? = null,
    val hasSpeakingPermission: Boolean = false,
    val justGrantedSpeakingPermission: Boolean = false
)
