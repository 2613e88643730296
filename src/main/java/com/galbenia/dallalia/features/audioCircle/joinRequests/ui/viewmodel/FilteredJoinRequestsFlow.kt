/*
 * Wraps an upstream flow so each emitted UI state reaches the collector as its search-filtered
 * list of join requests.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredJoinRequestsFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(JoinRequestsSearchCollector(collector))
    }
}
