/*
 * Request naming a room; roomId must be given, while state defaults to "JOIN".
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

data class JoinAudioCircleRequest(
    val roomId: Int,
    val state: String = "JOIN"
)
