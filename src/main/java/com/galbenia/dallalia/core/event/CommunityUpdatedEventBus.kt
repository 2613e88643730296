package com.galbenia.dallalia.core.event

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Event bus that broadcasts the group ID when a community is updated.
 */
@Singleton
class CommunityUpdatedEventBus @Inject constructor() {
    private val _events = MutableSharedFlow<Int>(extraBufferCapacity = 5)
    val events: SharedFlow<Int> = _events.asSharedFlow()

    /**
     * Returns without suspending; the id is lost if the five-slot buffer is full.
     */
    fun emit(groupId: Int) {
        _events.tryEmit(groupId)
    }
}
