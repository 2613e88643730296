/*
 * Narrows an untyped upstream flow to its GroupJoinRequestReceived events. Each collect wraps the
 * downstream collector in JoinRequestsInstanceFilterCollector, which drops every other value, and
 * nothing runs until collected.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// ─── Inner flow (intercepts collect()) ───────────────────────────────────────

class CommunityJoinRequestNotificationEventsFlow(
    private val upstream: Flow<*>,
) : Flow<ForegroundNotificationEvent.GroupJoinRequestReceived> {
    override suspend fun collect(collector: FlowCollector<ForegroundNotificationEvent.GroupJoinRequestReceived>) {
        // T is inferred as GroupJoinRequestReceived here, which keeps the filter's unchecked cast
        // valid.
        upstream.collect(JoinRequestsInstanceFilterCollector(collector))
    }
}
