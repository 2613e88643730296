package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each UI state to its loading flag.
class DiscoverUiLoadingFlow(
    private val upstream: Flow<UIStateFlow>
) : Flow<Boolean> {
    /**
     * Cold: each collect subscribes to upstream again and emits one flag per state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoadingUiCollector(collector))
    }
}
