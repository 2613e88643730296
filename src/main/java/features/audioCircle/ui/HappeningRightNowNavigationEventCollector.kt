/*
 * Collects navigation events and, for a NavigateToLiveAudioCircle event, calls the callback with
 * its eleven fields. They are passed positionally, so the callback's parameters must follow
 * exactly the order used here.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent

import kotlinx.coroutines.flow.FlowCollector

internal class HappeningRightNowNavigationEventCollector(
    private val onNavigateToLiveCircle: (Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int) -> Unit
) : FlowCollector<AudioCircleNavigationEvent> {
    override suspend fun emit(value: AudioCircleNavigationEvent) {
        // Events of any other type are dropped without calling the callback.
        if (value is AudioCircleNavigationEvent.NavigateToLiveAudioCircle) {
            val it = value
            onNavigateToLiveCircle(
                it.audioCircleId,
                it.token,
                it.livekitUrl,
                it.isModerator,
                it.isCoHost,
                it.hostName,
                it.hostProfilePic,
                it.circleName,
                it.lastModeratorLeftAt,
                it.hostId,
                it.remainingTime
            )
        }
    }
}
