/*
 * Turns a CommunitiesUIFlow stream into a Boolean loading stream by collecting upstream through
 * CommunitiesLoadingCollector.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommunitiesLoadingFlow(
    private val upstream: Flow<CommunitiesUIFlow>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call subscribes to upstream separately with a fresh wrapper.
        upstream.collect(CommunitiesLoadingCollector(collector))
    }
}
