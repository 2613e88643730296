/*
 * Collects search navigation events from a flow and forwards the ten fields of each one, by
 * position, to a single navigation callback.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.CircleSearchNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CircleSearchNavigationCollector(
    private val onNavigateToLiveCircle: (Int, String, String, Boolean, String, String, String, String, Int, Int) -> Unit
) : FlowCollector<CircleSearchNavigationEvent> {
    override suspend fun emit(value: CircleSearchNavigationEvent) {
        // Arguments match only by position, and several neighbours share String or Int types, so a
        // reordering here would still compile but pass wrong values.
        onNavigateToLiveCircle(
            value.audioCircleId,
            value.token,
            value.livekitUrl,
            value.isModerator,
            value.hostName,
            value.hostProfilePic,
            value.circleName,
            value.lastModeratorLeftAt,
            value.hostId,
            value.remainingTime
        )
    }
}
