/*
 * Process-wide broadcast of FeedEvent values: emit never suspends, and each current collector of
 * events receives the event, while later subscribers get no earlier events because nothing is
 * replayed.
 */
package com.galbenia.dallalia.core.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeedEventBus @Inject constructor() {

    private val _events = MutableSharedFlow<FeedEvent>(extraBufferCapacity = 5)
    val events: SharedFlow<FeedEvent> = _events.asSharedFlow()

    fun emit(event: FeedEvent) {
        // If five events are already buffered for a slow collector, tryEmit returns false and this
        // event is dropped; with no collectors it is simply discarded.
        _events.tryEmit(event)
    }
}
