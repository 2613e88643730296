/*
 * Pairs a nullable page of participant search hits with a more-data flag.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

data class ParticipantSearchResponse(
    val data: List<ParticipantSearchItem>? = null,
    val hasMoreData: Boolean
)
