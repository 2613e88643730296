package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

/**
 * Body for granting or revoking co-host rights.
 */
data class ToggleCoHostRequest(
    val userId: Int,
    val cohost: Boolean
)
