/*
 * Drops every value that is not an AudioCircleJoinRequestReceived event and forwards matches
 * unchanged; null is dropped too, because the is-check fails for it.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel

import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class JoinRequestNotificationTypeFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val isTyped = value is ForegroundNotificationEvent.AudioCircleJoinRequestReceived
        if (isTyped) downstream.emit(value)
    }
}
