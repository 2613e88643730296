package com.galbenia.dallalia.core.event

/**
 * Emitted when an audio circle is created or edited.
 */
sealed class AudioCircleUpdateEvent {
    /**
     * Carries only the id; collectors reload the circle themselves.
     */
    data class Created(val circleId: Int) : AudioCircleUpdateEvent()

    data class Edited(val circleId: Int) : AudioCircleUpdateEvent()
}
