/*
 * Chat and reaction totals for a circle; each defaults to zero.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

data class CircleCountsResponse(
    val chatCount: Int = 0,
    val reactionsCount: Int = 0
)
