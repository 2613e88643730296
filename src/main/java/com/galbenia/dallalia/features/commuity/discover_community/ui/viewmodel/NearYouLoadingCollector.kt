/*
 * Turns each UI state it collects into its near-you-loading flag and hands that flag to the
 * wrapped Boolean collector.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class NearYouLoadingCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<CommunityDiscoverUiState> {
    /**
     * Each state gives exactly one Boolean emission, even when the flag repeats.
     */
    override suspend fun emit(value: CommunityDiscoverUiState) {
        downstream.emit(value.isNearYouLoading)
    }
}
