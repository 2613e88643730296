/*
 * Limits notification events to those for the view model's audio circle by routing each collection
 * through a room-matching collector, which reads audioCircleId anew for every event.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JoinRequestNotificationsForRoomFlow(
    private val upstream: Flow<Any?>,
    private val viewModel: AudioCircleJoinRequestsViewModel
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            JoinRequestNotificationFilterCollector(
                downstream = collector,
                viewModel = viewModel
            )
        )
    }
}
