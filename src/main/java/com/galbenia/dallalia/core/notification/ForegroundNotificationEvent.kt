/*
 * Sealed hierarchy of notification events, so an exhaustive `when` covers exactly three cases: a
 * group join request, an audio circle join request, and an audio circle co-host addition.
 */
package com.galbenia.dallalia.core.notification

sealed class ForegroundNotificationEvent {
    data class GroupJoinRequestReceived(
        val groupId: Int,
        val requesterId: String,
    ) : ForegroundNotificationEvent()

    data class AudioCircleJoinRequestReceived(
        val roomId: Int,
        val requestId: String,
        val requesterId: String,
    ) : ForegroundNotificationEvent()

    /**
     * A co-host was added to the audio circle [roomId].
     */
    data class AudioCircleCoHostAdded(
        val roomId: Int,
    ) : ForegroundNotificationEvent()
}
