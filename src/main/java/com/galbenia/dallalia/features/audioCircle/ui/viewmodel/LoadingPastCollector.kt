/*
 * Adapts a Boolean collector to accept past-circles states, emitting only each state's isLoading
 * value downstream.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class LoadingPastCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<PastAudioCirclesUIFlow> {
    override suspend fun emit(value: PastAudioCirclesUIFlow) {
        downstream.emit(value.isLoading)
    }
}
