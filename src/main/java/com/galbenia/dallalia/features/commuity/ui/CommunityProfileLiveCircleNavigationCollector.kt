package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards [AudioCircleNavigationEvent.NavigateToLiveAudioCircle] to [onNavigateToLiveCircle].
 */
internal class CommunityProfileLiveCircleNavigationCollector(
    private val onNavigateToLiveCircle: (Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int) -> Unit
) : FlowCollector<AudioCircleNavigationEvent> {
    override suspend fun emit(value: AudioCircleNavigationEvent) {
        // Any other navigation event is ignored here.
        if (value is AudioCircleNavigationEvent.NavigateToLiveAudioCircle) {
            // Arguments go in the declared order; several share a type, so swapping two would
            // still compile but pass wrong values. A missing picture, name or time goes as "".
            onNavigateToLiveCircle(
                value.audioCircleId,
                value.token,
                value.livekitUrl,
                value.isModerator,
                value.isCoHost,
                value.hostName,
                value.hostProfilePic ?: "",
                value.circleName ?: "",
                value.lastModeratorLeftAt ?: "",
                value.hostId,
                value.remainingTime
            )
        }
    }
}
