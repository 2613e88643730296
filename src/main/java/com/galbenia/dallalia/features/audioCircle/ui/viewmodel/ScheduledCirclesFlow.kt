/*
 * Collects the upstream through a ScheduledCirclesCollector that wraps the caller's collector,
 * once per collect call.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScheduledCirclesFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ScheduledCirclesCollector(collector))
    }
}
