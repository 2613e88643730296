package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/** A feed video played full screen from where the feed player stopped. */
@Serializable
data class FullscreenVideoRoute(
    val videoUrl: String,
    val startPositionMs: Long,
)
