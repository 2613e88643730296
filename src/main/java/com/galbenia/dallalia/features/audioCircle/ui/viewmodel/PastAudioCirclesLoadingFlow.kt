/*
 * Wraps an upstream flow so that each collection forwards every emitted state's isLoading to the
 * collector through LoadingPastCollector.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each past-circles state to its loading flag.
class PastAudioCirclesLoadingFlow(
    private val upstream: Flow<PastAudioCirclesUIFlow>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoadingPastCollector(collector))
    }
}
