package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects navigation events and forwards only live-circle navigation to the callback.
 */
internal class HappeningRightNowNavigationEventCollector(
    private val onNavigateToLiveCircle: (
        audioCircleId: Int,
        token: String,
        livekitUrl: String,
        isModerator: Boolean,
        isCoHost: Boolean,
        hostName: String,
        hostProfilePic: String,
        circleName: String,
        lastModeratorLeftAt: String,
        hostId: Int,
        remainingTime: Int,
    ) -> Unit,
) : FlowCollector<AudioCircleNavigationEvent> {
    /**
     * Events of any other type are ignored here, so adding a new event type has no effect on this
     * collector.
     */
    override suspend fun emit(value: AudioCircleNavigationEvent) {
        if (value is AudioCircleNavigationEvent.NavigateToLiveAudioCircle) {
            // Arguments are passed by position, so their order must match the callback's parameter
            // list exactly.
            onNavigateToLiveCircle(
                value.audioCircleId,
                value.token,
                value.livekitUrl,
                value.isModerator,
                value.isCoHost,
                value.hostName,
                value.hostProfilePic,
                value.circleName,
                value.lastModeratorLeftAt,
                value.hostId,
                value.remainingTime,
            )
        }
    }
}
