package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

// --- onRefreshYourCircles: map yourPast, scheduled, rsvpd flows to their loading flags, combine them and return the collected result ---
class OnRefreshYourCirclesLambda(
    private val model: AudioCircleViewModel
) {
    /**
     * The scope parameter is unused; the result is whatever the collection of combinedFlow
     * returns.
     */
    suspend fun invoke(scope: CoroutineScope): Boolean {
        val yourPastFlow = com.galbenia.dallalia.features.audioCircle.ui.viewmodel.YourPastAudioCirclesMappedFlow(model._yourPastAudioCirclesUIFlow)
        val scheduledFlow = com.galbenia.dallalia.features.audioCircle.ui.viewmodel.ScheduledAudioCirclesMappedFlow(model._scheduledAudioCirclesUIFlow)
        // All three mapped flows are cold, so none of the UI flows is read until combinedFlow is
        // collected.
        val rsvpdFlow = com.galbenia.dallalia.features.audioCircle.ui.viewmodel.RsvpdAudioCirclesMappedFlow(model._rsvpdAudioCirclesUIFlow)

        val combineTransform = com.galbenia.dallalia.features.audioCircle.ui.viewmodel.YourCirclesCombineTransform()
        val combinedFlow = qb.h_2.m(yourPastFlow, scheduledFlow, rsvpdFlow, combineTransform)

        val op = qb.h_2.C(combinedFlow, com.galbenia.dallalia.features.audioCircle.ui.viewmodel.YourCirclesCollectAction())

        return op
    }
}
