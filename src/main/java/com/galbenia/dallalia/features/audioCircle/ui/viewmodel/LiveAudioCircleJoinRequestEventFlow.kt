package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the join request events of the notification stream
class LiveAudioCircleJoinRequestEventFlow(
    private val upstream: Flow<ForegroundNotificationEvent>
) : Flow<ForegroundNotificationEvent.AudioCircleJoinRequestReceived> {
    /**
     * Every other notification type is ignored, and the narrowed type lets downstream collectors
     * read join request fields without casting.
     */
    override suspend fun collect(collector: FlowCollector<ForegroundNotificationEvent.AudioCircleJoinRequestReceived>) { upstream.collect(object : FlowCollector<ForegroundNotificationEvent> { override suspend fun emit(value: ForegroundNotificationEvent) { when (value) { is ForegroundNotificationEvent.AudioCircleJoinRequestReceived -> collector.emit(value) else -> {} } } }) }
}
