/*
 * Forwards a value only when its groupId matches the view model's communityId, and silently drops
 * mismatches.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import kotlinx.coroutines.flow.FlowCollector

class JoinRequestsGroupFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val viewModel: JoinRequestsViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Precondition: every value must be a GroupJoinRequestReceived, or the cast throws; the
        // typed upstream of JoinRequestNotificationsForCommunityFlow guarantees this.
        if ((value as ForegroundNotificationEvent.GroupJoinRequestReceived).groupId == viewModel.communityId) {
            collector.emit(value)
        }
    }
}
