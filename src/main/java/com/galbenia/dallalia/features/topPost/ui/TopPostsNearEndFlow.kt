package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Derives whether the top-post list has crossed the near-end threshold and is eligible for the
 * next pagination load.
 */
class TopPostsNearEndFlow(
    private val upstream: Flow<Any?>,
    private val uiState: TopPostUiState
) : Flow<Boolean> {
    /**
     * Each collection wraps the supplied collector, so every layout-info value upstream produces
     * exactly one boolean downstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoadMoreFlowCollector(collector, uiState))
    }
}
