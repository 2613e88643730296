/*
 * Relays audio circle status events to every current collector through one app-wide hot flow, and
 * classifies free-text status messages as ended or cancelled by keyword.
 */
package com.galbenia.dallalia.core.event

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Broadcasts [AudioCircleStatusEvent]s to observers.
 */
@Singleton
class AudioCircleStatusEventBus @Inject constructor() {
    /**
     * No replay, so a collector sees only events emitted after it subscribes; the one extra buffer
     * slot lets a non-suspending emit succeed while a collector is still busy.
     */
    private val _events = MutableSharedFlow<AudioCircleStatusEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<AudioCircleStatusEvent> = _events.asSharedFlow()

    fun emit(event: AudioCircleStatusEvent) {
        // tryEmit never suspends; its false result on a full buffer is ignored, so that event is
        // not delivered.
        _events.tryEmit(event)
    }

    companion object {
        /**
         * Returns true if the message indicates the circle has ended or been cancelled.
         */
        fun isEndedStatusMessage(message: String?): Boolean {
            if (message.isNullOrBlank()) return false
            // This is a case-insensitive substring match: "Circle was Cancelled" matches
            // "cancelled", and both spellings are listed.
            return ENDED_KEYWORDS.any { message.contains(it, ignoreCase = true) }
        }

        private val ENDED_KEYWORDS = listOf("ended", "cancelled", "canceled")
    }
}
