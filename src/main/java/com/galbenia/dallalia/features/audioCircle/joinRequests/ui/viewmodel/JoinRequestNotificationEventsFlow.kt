/*
 * Passes downstream only upstream values that are AudioCircleJoinRequestReceived events, wrapping
 * the collector in a new type-filtering collector on each collection.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JoinRequestNotificationEventsFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            JoinRequestNotificationTypeFilterCollector(
                downstream = collector
            )
        )
    }
}
