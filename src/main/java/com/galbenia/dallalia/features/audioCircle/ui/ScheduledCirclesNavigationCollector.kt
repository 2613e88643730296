/*
 * Passes navigation events to a callback. Only NavigateToLiveAudioCircle is acted on, and its
 * fields go to onNavigateToLiveCircle by position. Every other event type is ignored.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ScheduledCirclesNavigationCollector(
    private val onNavigateToLiveCircle: (
        roomId: Int,
        token: String,
        livekitUrl: String,
        isModerator: Boolean,
        isCoHost: Boolean,
        hostName: String?,
        hostProfilePic: String?,
        circleName: String,
        lastModeratorLeftAt: String?,
        hostId: Int,
        remainingTime: Int,
    ) -> Unit,
) : FlowCollector<AudioCircleNavigationEvent> {
    override suspend fun emit(value: AudioCircleNavigationEvent) {
        if (value is AudioCircleNavigationEvent.NavigateToLiveAudioCircle) {
            // Arguments follow the callback's parameter order, with audioCircleId filling roomId.
            // Reordering either side could silently swap same-typed values such as hostId and
            // remainingTime.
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
