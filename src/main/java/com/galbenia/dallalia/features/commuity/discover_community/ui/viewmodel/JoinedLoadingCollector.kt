/*
 * Turns each UI state it collects into its joined-loading flag and hands that flag to the wrapped
 * Boolean collector.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class JoinedLoadingCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<CommunityDiscoverUiState> {
    /**
     * Suspends until the downstream emit returns, so a slow downstream slows the upstream.
     */
    override suspend fun emit(value: CommunityDiscoverUiState) {
        downstream.emit(value.isJoinedLoading)
    }
}
