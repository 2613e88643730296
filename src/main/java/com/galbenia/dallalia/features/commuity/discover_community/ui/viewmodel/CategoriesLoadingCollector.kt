/*
 * Turns each UI state it collects into its categories-loading flag and hands that flag to the
 * wrapped Boolean collector.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class CategoriesLoadingCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<CommunityDiscoverUiState> {
    /**
     * Equal flags from consecutive states are all passed on, never filtered.
     */
    override suspend fun emit(value: CommunityDiscoverUiState) {
        downstream.emit(value.isCategoriesLoading)
    }
}
