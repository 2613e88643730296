/*
 * Forwards navigation events collected from a flow to one callback. emit passes on only the event
 * that opens a live audio circle, spreading its eleven fields into the callback's positional
 * parameters. Every other event type reaches the empty else branch and is dropped.
 */
package com.galbenia.dallalia.features.home.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class HomeScreenLiveCircleEventCollector internal constructor(
    private val onNavigateToLiveCircle: (
        Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int,
    ) -> Unit,
) : FlowCollector<AudioCircleNavigationEvent> {

    override suspend fun emit(event: AudioCircleNavigationEvent) {
        when (event) {
            is AudioCircleNavigationEvent.NavigateToLiveAudioCircle -> {
                // Arguments are matched by position, so their order must match the callback's
                // parameter list. Several Strings, two Booleans and two Ints sit side by side, so
                // swapping two of the same type still compiles.
                onNavigateToLiveCircle(
                    event.audioCircleId,
                    event.token,
                    event.livekitUrl,
                    event.isModerator,
                    event.isCoHost,
                    event.hostName,
                    event.hostProfilePic,
                    event.circleName,
                    event.lastModeratorLeftAt,
                    event.hostId,
                    event.remainingTime
                )
            }
            else -> {}
        }
    }
}
