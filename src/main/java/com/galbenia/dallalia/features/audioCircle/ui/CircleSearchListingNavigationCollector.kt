/*
 * Forwards each collected CircleSearchNavigationEvent to onNavigateToLiveCircle, spreading the
 * event's fields into positional arguments with no filtering or transformation. The argument order
 * must match the lambda's parameter order. Several neighbouring parameters share a type, such as
 * the four Strings and the trailing two Ints, so swapping two of them would still compile but pass
 * wrong values.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.CircleSearchNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for circle search navigation events.
 */
internal class CircleSearchListingNavigationCollector(
    private val onNavigateToLiveCircle: (
        audioCircleId: Int,
        token: String,
        livekitUrl: String,
        isModerator: Boolean,
        hostName: String,
        hostProfilePic: String,
        circleName: String,
        hostId: Int,
        remainingTime: Int
    ) -> Unit
) : FlowCollector<CircleSearchNavigationEvent> {
    override suspend fun emit(event: CircleSearchNavigationEvent) {
        onNavigateToLiveCircle(
            event.audioCircleId,
            event.token,
            event.livekitUrl,
            event.isModerator,
            event.hostName,
            event.hostProfilePic,
            event.circleName,
            event.hostId,
            event.remainingTime
        )
    }
}
