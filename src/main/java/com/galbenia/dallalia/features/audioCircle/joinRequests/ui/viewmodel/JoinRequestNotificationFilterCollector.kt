/*
 * Forwards a join-request notification downstream only when its room id equals the view model's
 * audioCircleId.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel

import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class JoinRequestNotificationFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val viewModel: AudioCircleJoinRequestsViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any other value type, so upstream values must
        // already be type-filtered.
        val event = value as ForegroundNotificationEvent.AudioCircleJoinRequestReceived
        val isSameRoom = event.roomId == viewModel.audioCircleId
        if (isSameRoom) {
            downstream.emit(value)
        }
    }
}
