/*
 * Keeps only join-request events whose groupId equals the given JoinRequestsViewModel's
 * communityId. Each collect wraps the downstream collector in JoinRequestsGroupFilterCollector.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JoinRequestNotificationsForCommunityFlow(
    private val upstream: Flow<ForegroundNotificationEvent.GroupJoinRequestReceived>,
    private val viewModel: JoinRequestsViewModel,
) : Flow<ForegroundNotificationEvent.GroupJoinRequestReceived> {
    override suspend fun collect(collector: FlowCollector<ForegroundNotificationEvent.GroupJoinRequestReceived>) {
        // The filter reads communityId on every event rather than once when the flow is built.
        upstream.collect(JoinRequestsGroupFilterCollector(collector, viewModel))
    }
}
