/*
 * Carries 403 outcomes from AuthInterceptor to subscribers on two separate streams: ForbiddenEvent
 * objects from emit and plain toast strings from emitToast.
 */
package com.galbenia.dallalia.core.network

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class ForbiddenEventBus @Inject constructor() {
    /**
     * tryEmit never suspends: with no subscriber the value is dropped, and beyond the one buffered
     * slot, emissions are lost.
     */
    private val _events = MutableSharedFlow<ForbiddenEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<ForbiddenEvent> = _events.asSharedFlow()

    /** Plain messages to show as a toast. */
    private val _toastEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val toastEvents: SharedFlow<String> = _toastEvents.asSharedFlow()

    fun emit(message: String) {
        _events.tryEmit(ForbiddenEvent(message))
    }

    fun emitToast(message: String) {
        _toastEvents.tryEmit(message)
    }
}

/** A 403 answer, with the message to show the user. */
data class ForbiddenEvent(val message: String)
