/*
 * Groups community audio circles into happening-now, scheduled and past lists, each paired with a
 * has-more flag; every field defaults to empty or false.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

data class CommunityAudioCirclesResponse(
    val happeningNow: List<CommunityAudioCircleDto> = emptyList(),
    val hasMoreHappeningNow: Boolean = false,
    val scheduled: List<CommunityAudioCircleDto> = emptyList(),
    val hasMoreScheduled: Boolean = false,
    val past: List<CommunityPastAudioCircleDto> = emptyList(),
    val hasMorePast: Boolean = false,
)
