package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the live-circle navigation event to the screen callback; every other navigation
 * event is ignored by this collector.
 */
internal class CommunityScheduledAudioCirclesLiveCircleNavigationCollector(
    private val onNavigateToLiveCircle: (
        audioCircleId: Int,
        token: String,
        livekitUrl: String,
        isModerator: Boolean,
        isCoHost: Boolean,
        hostName: String,
        hostProfilePic: String,
        circleName: String,
        hostId: Int
    ) -> Unit
) : FlowCollector<AudioCircleNavigationEvent> {
    override suspend fun emit(event: AudioCircleNavigationEvent) {
        if (event is AudioCircleNavigationEvent.NavigateToLiveAudioCircle) {
            // Arguments are passed positionally, so their order must match the callback's
            // parameter list exactly.
            onNavigateToLiveCircle(
                event.audioCircleId,
                event.token,
                event.livekitUrl,
                event.isModerator,
                event.isCoHost,
                event.hostName,
                event.hostProfilePic,
                event.circleName,
                event.hostId
            )
        }
    }
}
