package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

/**
 * Response to muting all participants.
 */
data class MuteAllResponse(
    val succeeded: List<String> = emptyList(),
    val failed: List<MuteAllFailure> = emptyList()
)
