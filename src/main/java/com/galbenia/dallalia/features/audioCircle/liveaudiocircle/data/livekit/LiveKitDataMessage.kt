package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

/**
 * A LiveKit data message with its [type], sender and [payload].
 */
data class LiveKitDataMessage(
    val type: String,
    val senderIdentity: String,
    val senderName: String? = null,
    val payload: String,
    val isLocal: Boolean = false,
    val avatarUrl: String? = null,
    val messageId: String? = null,
    val serverId: Int? = null
)
