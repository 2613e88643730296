/*
 * Passes only the isLoading flag of each scheduled-circles UI state on to a Boolean collector.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class ScheduledCirclesLoadingCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a ScheduledAudioCirclesUIFlow, or the cast throws ClassCastException.
        val ui = value as ScheduledAudioCirclesUIFlow
        downstream.emit(ui.isLoading)
    }
}
