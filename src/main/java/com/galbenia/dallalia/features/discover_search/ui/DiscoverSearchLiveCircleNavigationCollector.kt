package com.galbenia.dallalia.features.discover_search.ui

import com.galbenia.dallalia.features.discover_search.ui.viewmodel.NavigateToLiveCircleEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects navigation events and forwards each one to the screen's navigation callback, one call
 * per event.
 */
internal class DiscoverSearchLiveCircleNavigationCollector(
    private val onNavigateToLiveCircle: (
        audioCircleId: Int,
        token: String,
        livekitUrl: String,
        isModerator: Boolean,
        hostName: String,
        hostProfilePic: String,
        circleName: String,
        lastModeratorLeftAt: String,
        hostId: Int,
        remainingTime: Int
    ) -> Unit
) : FlowCollector<NavigateToLiveCircleEvent> {
    override suspend fun emit(value: NavigateToLiveCircleEvent) {
        // Arguments follow the callback's parameter order; several share a type, so swapping two
        // String or Int fields would still compile but navigate with wrong values.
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
