/*
 * Result of ending a circle; each field is nullable and defaults to null, so any of them may be
 * absent.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

data class EndAudioCircleResponse(
    val roomId: Int? = null,
    val status: String? = null,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val durationSeconds: Int? = null
)
