package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards live-circle navigation to the host. The eleven callback arguments are passed in the
 * event's field order shown below.
 */
internal class ProfileLiveCircleNavigationCollector(
    private val onNavigateToLiveCircle: (
        audioCircleId: Int,
        token: String,
        livekitUrl: String,
        isModerator: Boolean,
        isCoHost: Boolean,
        hostName: String,
        hostProfilePic: String,
        circleName: String,
        lastModeratorLeftAt: String?,
        hostId: Int,
        remainingTime: Int
    ) -> Unit,
) : FlowCollector<AudioCircleNavigationEvent> {
    /**
     * Collects live-circle navigation events from the view model.
     *
     * @param [value] The emitted navigation event.
     */
    override suspend fun emit(value: AudioCircleNavigationEvent) {
        // Every other navigation event type is ignored by this collector. Those events need
        // handling elsewhere.
        if (value is AudioCircleNavigationEvent.NavigateToLiveAudioCircle) {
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
