package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

/**
 * Records one speaking-permission change for a participant, with its time in milliseconds.
 */
data class PermissionEvent(
    val target: String, // identity of the user whose permission changed
    val granted: Boolean,
    val atMillis: Long
)
