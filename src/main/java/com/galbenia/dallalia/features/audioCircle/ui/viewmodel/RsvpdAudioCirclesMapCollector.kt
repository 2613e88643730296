/*
 * Forwards each upstream value downstream as its isLoading flag, after casting it to
 * RsvpdAudioCirclesUIFlow, so one Boolean goes out per value received.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class RsvpdAudioCirclesMapCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as com.galbenia.dallalia.features.audioCircle.ui.viewmodel.RsvpdAudioCirclesUIFlow).isLoading)
    }
}
