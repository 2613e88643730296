/*
 * Broadcasts UnauthorizedEvent to collectors of events through a shared flow. Non-suspending code
 * can call emit.
 */
package com.galbenia.dallalia.core.network

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class UnauthorizedEventBus @Inject constructor() {
    /**
     * There is no replay, so events emitted without subscribers are lost. With the one-slot buffer
     * full, tryEmit fails and the event is dropped.
     */
    private val _events = MutableSharedFlow<UnauthorizedEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<UnauthorizedEvent> = _events.asSharedFlow()

    fun emit() {
        _events.tryEmit(UnauthorizedEvent)
    }
}
