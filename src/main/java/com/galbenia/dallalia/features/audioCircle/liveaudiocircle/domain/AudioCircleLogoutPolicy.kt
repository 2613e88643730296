package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain

/**
 * Decides what to do with an active audio circle when the user logs out,
 * based on the user's role in it.
 *
 * - Not active in any circle → [LogoutCircleAction.None]
 * - Host of the active circle with a known room id → [LogoutCircleAction.End]
 * - Otherwise → [LogoutCircleAction.Leave]
 */
object AudioCircleLogoutPolicy {

    /**
     * @param hasActiveCircle whether the user is currently in any circle
     *        (i.e. the mini-player is showing or a LiveKit room is connected)
     * @param roomId the active circle's room id, when known
     * @param isHost whether the current user is the host/moderator of the active circle
     */
    fun decide(hasActiveCircle: Boolean, roomId: Int?, isHost: Boolean): LogoutCircleAction = when {
        // Checked first, so no action is taken when nothing is active, whatever the role.
        !hasActiveCircle -> LogoutCircleAction.None
        // A host without a known room id cannot be ended through the API, so it falls through to
        // Leave and the room is still disconnected locally.
        isHost && roomId != null -> LogoutCircleAction.End(roomId)
        else -> LogoutCircleAction.Leave
    }
}
