/*
 * Snapshot of the Audio Circle search screen: live, scheduled and past results, each paired with a
 * total and has-more flag, plus loading, error, recent-search and query state.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.PastAudioCircle

/**
 * Every field has a default, so the no-argument constructor yields an empty, idle state with no
 * error and a blank query.
 */
data class AudioCircleSearchUiState(
    val liveCircles:       List<AudioCircle>     = emptyList(),
    val scheduledCircles:  List<AudioCircle>     = emptyList(),
    val pastCircles:       List<PastAudioCircle> = emptyList(),
    val liveTotal:         Int     = 0,
    val scheduledTotal:    Int     = 0,
    val pastTotal:         Int     = 0,
    val liveHasMore:       Boolean = false,
    val scheduledHasMore:  Boolean = false,
    val pastHasMore:       Boolean = false,
    val isLoading:         Boolean = false,
    val isRefreshing:      Boolean = false,
    val errorMessage:      String? = null,
    val recentSearches:    List<String> = emptyList(),
    val currentQuery:      String  = "",
)
