/*
 * Wraps an upstream flow so that each collection forwards every emitted state's isLoading to the
 * collector through LoadingLiveCollector.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each live-circles state to its loading flag.
class LiveAudioCirclesLoadingFlow(
    private val upstream: Flow<LiveAudioCirclesUIFlow>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoadingLiveCollector(collector))
    }
}
