/*
 * Adapts a flow of audio-circle navigation events into one callback. It is passed to a flow's
 * collect call, unpacks the live-circle event into eleven separate arguments and drops every other
 * event type.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Navigation event collector for LiveAudioCircle navigation with metadata.
 * Converts AudioCircleNavigationEvent to navigation callback with moderator status.
 */
internal class AudioCircleHomeNavigationCollector(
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
        remainingTime: Int
    ) -> Unit
) : FlowCollector<AudioCircleNavigationEvent> {

    /**
     * Called once per event the flow emits and suspends the flow only for as long as the callback
     * takes.
     */
    override suspend fun emit(value: AudioCircleNavigationEvent) {
        // Any event that is not NavigateToLiveAudioCircle matches the else branch and is silently
        // dropped.
        when (value) {
            is AudioCircleNavigationEvent.NavigateToLiveAudioCircle -> {
                // The arguments are positional, and several neighbours share a type, such as the
                // String fields and the Int ids and times. Swapping any two of them would still
                // compile but would pass the wrong values.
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
            else -> Unit
        }
    }
}
