/*
 * Process-wide signal with no payload: emit tells each current collector of events that a profile
 * update happened, and nothing is replayed to later collectors.
 */
package com.galbenia.dallalia.core.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileUpdatedEventBus @Inject constructor() {

    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 5)
    val events: SharedFlow<Unit> = _events.asSharedFlow()

    fun emit() {
        // Never suspends; when five signals are already buffered, tryEmit returns false and this
        // one is lost.
        _events.tryEmit(Unit)
    }

}
