/*
 * Turns the RSVP'd circles UI flow into a Flow of its isLoading values; each collect call wraps
 * the given collector and collects the upstream anew.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RsvpdAudioCirclesMappedFlow(
    private val upstream: Flow<RsvpdAudioCirclesUIFlow>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val map = com.galbenia.dallalia.features.audioCircle.ui.viewmodel.RsvpdAudioCirclesMapCollector<RsvpdAudioCirclesUIFlow>(
            collector
        )
        upstream.collect(map)
    }
}
