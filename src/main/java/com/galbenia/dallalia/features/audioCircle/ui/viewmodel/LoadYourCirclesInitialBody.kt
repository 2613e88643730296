package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Combines three derived flows and suspends until LoadYourCirclesCollectBlock accepts a combined
 * value, returning that value.
 */
internal suspend fun AudioCircleViewModel.loadYourCirclesInitialBody(): Boolean {
    val latestFlow = combine(
        YourPastCirclesFlow(_yourPastAudioCirclesUIFlow),
        ScheduledCirclesFlow(_scheduledAudioCirclesUIFlow),
        RsvpdLoadingFlow(_rsvpdAudioCirclesUIFlow),
        LoadYourCirclesCombineTransform(),
    )
    // first stops collecting after the first match; if no value ever matches, this never returns.
    return latestFlow.first(LoadYourCirclesCollectBlock())
}
