/*
 * Responds to each AudioCircleUpdateEvent by having the view model refetch its scheduled circles,
 * ignoring what the event contains.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.core.event.AudioCircleUpdateEvent

import kotlinx.coroutines.flow.FlowCollector

internal class AudioCircleUpdateEventCollector(private val model: AudioCircleViewModel) : FlowCollector<AudioCircleUpdateEvent> {

    override suspend fun emit(value: AudioCircleUpdateEvent) {
        model.fetchScheduledAudioCircles()
    }
}
