package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CommunityHappeningNowLiveCircleNavigationCollector(
    private val onNavigateToLiveCircle: (
        Int, String, String, Boolean, Boolean,
        String, String, String, String, Int, Int
    ) -> Unit
) : FlowCollector<AudioCircleNavigationEvent> {
    override suspend fun emit(value: AudioCircleNavigationEvent) {
        // Any other navigation event is ignored without error.
        if (value is AudioCircleNavigationEvent.NavigateToLiveAudioCircle) {
            // Argument order must match the eleven-parameter callback exactly; several adjacent
            // String and Int slots would swap silently.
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
                value.remainingTime
            )
        }
    }
}
