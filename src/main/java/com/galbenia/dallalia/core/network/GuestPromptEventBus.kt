/*
 * Broadcasts a payload-free signal through tryEmit with one buffered slot; signals emitted without
 * a subscriber or beyond that slot are dropped.
 */
package com.galbenia.dallalia.core.network

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Signals that the guest prompt should be shown.
 */
@Singleton
class GuestPromptEventBus @Inject constructor() {
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = _events.asSharedFlow()

    fun emit() {
        _events.tryEmit(Unit)
    }
}
