package com.galbenia.dallalia.core.event

/**
 * Events for audio circle status (e.g. already in a circle, waiting for moderator, or circle ended).
 */
sealed class AudioCircleStatusEvent {
    /** User is already in another audio circle. */
    data object AlreadyInCircle : AudioCircleStatusEvent()

    /** Circle has ended or been cancelled. */
    data object EndedCircle : AudioCircleStatusEvent()

    /** The user is waiting for a moderator; carries an optional message. */
    data class WaitingForModerator(val message: String?) : AudioCircleStatusEvent()

    /** The user's join request was rejected. */
    data class JoinRequestRejected(val message: String) : AudioCircleStatusEvent()
}
