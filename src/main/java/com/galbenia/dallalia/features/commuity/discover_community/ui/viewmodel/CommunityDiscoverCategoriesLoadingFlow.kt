package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommunityDiscoverCategoriesLoadingFlow(
    private val upstream: Flow<CommunityDiscoverUiState>,
) : Flow<Boolean> {
    /**
     * Each collect starts a fresh upstream collection; repeated or unchanged flags are not dropped
     * here.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CategoriesLoadingCollector(collector))
    }
}
