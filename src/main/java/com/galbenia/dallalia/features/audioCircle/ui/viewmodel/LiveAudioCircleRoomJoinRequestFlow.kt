package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only join requests for this view model's room
class LiveAudioCircleRoomJoinRequestFlow(
    private val upstream: Flow<ForegroundNotificationEvent.AudioCircleJoinRequestReceived>,
    private val viewModel: LiveAudioCircleViewModel
) : Flow<ForegroundNotificationEvent.AudioCircleJoinRequestReceived> {
    /**
     * Events whose roomId differs from this view model's audioCircleId are dropped silently, so
     * notifications for other rooms never trigger a refresh here.
     */
    override suspend fun collect(collector: FlowCollector<ForegroundNotificationEvent.AudioCircleJoinRequestReceived>) { upstream.collect(object : FlowCollector<ForegroundNotificationEvent.AudioCircleJoinRequestReceived> { override suspend fun emit(value: ForegroundNotificationEvent.AudioCircleJoinRequestReceived) { if (value.roomId == viewModel.audioCircleId) { collector.emit(value) } } }) }
}
