/*
 * Forwards foreground notification events to the view model, acting only on co-host-added events
 * by showing a join banner for that room. Other event types are dropped.
 */
package com.galbenia.dallalia.features.main.ui

import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent

import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenForegroundEventCollector(
    private val mainScreenViewModel: MainScreenViewModel?
) : FlowCollector<ForegroundNotificationEvent> {
    override suspend fun emit(value: ForegroundNotificationEvent) {
        if (value is ForegroundNotificationEvent.AudioCircleCoHostAdded) {
            // With a null view model the event is skipped.
            mainScreenViewModel?.showJoinBannerForCoHost(value.roomId)
        }
    }
}
