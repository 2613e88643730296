/*
 * Accepts values of any type and passes on only GroupJoinRequestReceived instances, so an untyped
 * stream can feed a typed collector.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import kotlinx.coroutines.flow.FlowCollector

// ─── Inner collector (passes on only GroupJoinRequestReceived events) ────────

class JoinRequestsInstanceFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ForegroundNotificationEvent.GroupJoinRequestReceived) {
            // Unchecked cast to T, valid only while callers use T as GroupJoinRequestReceived.
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as T)
        }
    }
}
