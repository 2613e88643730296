/*
 * Suspends until the three circle-list flows, each mapped to a Boolean and merged by combine,
 * yield a value the predicate accepts, then returns that value.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

// --- onRefreshYourCircles: map yourPast, scheduled, rsvpd flows to their loading flags, combine them and return the collected result ---
class OnRefreshYourCirclesLambda(
    private val model: AudioCircleViewModel
) {
    suspend fun invoke(scope: CoroutineScope): Boolean {
        val yourPastFlow = YourPastAudioCirclesLoadingFlow(model._yourPastAudioCirclesUIFlow)
        val scheduledFlow = scheduledCirclesLoadingFlow(model._scheduledAudioCirclesUIFlow)
        val rsvpdFlow = RsvpdAudioCirclesMappedFlow(model._rsvpdAudioCirclesUIFlow)

        val combineTransform = YourCirclesNoneLoadingTransform()
        // combine emits only after all three flows have emitted at least once, then again on each
        // later change to any of them.
        val combinedFlow = combine(yourPastFlow, scheduledFlow, rsvpdFlow, combineTransform)

        val op = combinedFlow.first(YourCirclesAllLoadedPredicate())

        return op
    }
}
