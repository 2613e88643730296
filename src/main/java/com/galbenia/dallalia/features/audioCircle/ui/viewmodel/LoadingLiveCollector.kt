/*
 * Adapts a Boolean collector to accept live-circles states, emitting only each state's isLoading
 * value downstream.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class LoadingLiveCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<LiveAudioCirclesUIFlow> {
    override suspend fun emit(value: LiveAudioCirclesUIFlow) {
        downstream.emit(value.isLoading)
    }
}
