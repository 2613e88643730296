/*
 * Passes only the isLoading flag of each past-circles UI state on to a Boolean collector.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class PastCirclesLoadingCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a YourPastAudioCirclesUIFlow, or the cast throws ClassCastException.
        val ui = value as YourPastAudioCirclesUIFlow
        downstream.emit(ui.isLoading)
    }
}
