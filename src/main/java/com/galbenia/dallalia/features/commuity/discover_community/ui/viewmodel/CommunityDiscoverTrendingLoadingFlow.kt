package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommunityDiscoverTrendingLoadingFlow(
    private val upstream: Flow<CommunityDiscoverUiState>,
) : Flow<Boolean> {
    /**
     * Maps every state to its trending flag; no deduplication, so equal values can repeat.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TrendingLoadingCollector(collector))
    }
}
