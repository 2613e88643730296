/*
 * Holds one page of scheduled circles; when fields are missing, the defaults give an empty list
 * and hasMoreData false.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

data class DiscoverScheduledCirclesResponse(
    val data: List<CommunityAudioCircleDto> = emptyList(),
    val hasMoreData: Boolean = false,
)
