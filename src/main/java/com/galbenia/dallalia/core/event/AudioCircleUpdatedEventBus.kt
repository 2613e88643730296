package com.galbenia.dallalia.core.event

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Event bus that broadcasts when an audio circle is created or edited.
 */
@Singleton
class AudioCircleUpdatedEventBus @Inject constructor() {
    /**
     * No replay; up to five events wait for slow collectors before tryEmit drops new ones.
     */
    private val _events = MutableSharedFlow<AudioCircleUpdateEvent>(extraBufferCapacity = 5)
    val events: SharedFlow<AudioCircleUpdateEvent> = _events.asSharedFlow()

    fun emit(event: AudioCircleUpdateEvent) {
        _events.tryEmit(event)
    }
}
