package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain

import android.util.Log
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import kotlinx.coroutines.withTimeoutOrNull
import javax.inject.Inject

/**
 * Ends or leaves the user's active audio circle as part of logout, per role. Best-effort:
 * failures are swallowed or logged.
 */
class EndOrLeaveActiveCircleOnLogoutUseCase @Inject constructor(
    private val liveKitRoomManager: LiveKitRoomManager,
    private val endAudioCircleUseCase: EndAudioCircleUseCase,
) {

    /**
     * The tag is used only for the logout teardown log below.
     */
    companion object {
        private const val TAG = "LogoutCircleTeardown"
        /**
         * Caps how long logout waits on the end-circle API, so a slow network cannot stall
         * sign-out.
         */
        private const val END_CIRCLE_API_TIMEOUT_MS = 5_000L
    }

    /**
     * Role is read from the mini-player first and from the live room second, so a host is still
     * found when the mini-player has already been cleared.
     */
    suspend operator fun invoke() {
        val miniPlayer = liveKitRoomManager.miniPlayerInfo.value
        // A connected room with no mini-player still counts as active, but it yields no room id,
        // so it can only lead to Leave.
        val hasActiveCircle = miniPlayer != null || liveKitRoomManager.isConnected()
        val roomId = miniPlayer?.audioCircleId
        val isHost = miniPlayer?.isModerator == true || liveKitRoomManager.isLocalCurrentlyHost.value

        when (val action = AudioCircleLogoutPolicy.decide(hasActiveCircle, roomId, isHost)) {
            is LogoutCircleAction.None -> Unit

            is LogoutCircleAction.Leave -> {
                // Joined participant: clear the mini-player and disconnect
                clearMiniPlayerAndDisconnect()
            }

            is LogoutCircleAction.End -> {
                // Host: tell the room to end, end the circle via API (time-limited),
                // then disconnect locally.
                try {
                    // The end signal goes out over the room before the API call, while the
                    // connection is still open; disconnecting first would stop it from reaching
                    // others.
                    liveKitRoomManager.sendEndRoom()
                } catch (_: Exception) { /* best-effort */ }

                // On timeout the API call is abandoned and teardown goes on, so the circle may
                // stay open on the server.
                withTimeoutOrNull(END_CIRCLE_API_TIMEOUT_MS) {
                    try {
                        // An ApiResult failure is ignored here; only thrown exceptions are logged.
                        endAudioCircleUseCase(action.roomId)
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to end audio circle on logout", e)
                    }
                }
                // Runs after the timed block whatever its outcome, so the local room is always
                // torn down for a host.
                clearMiniPlayerAndDisconnect()
            }
        }
    }

    /**
     * Clears the mini-player before disconnecting, so the mini-player is gone before the room
     * connection closes.
     */
    private fun clearMiniPlayerAndDisconnect() {
        liveKitRoomManager.clearMiniPlayerInfo()
        liveKitRoomManager.disconnect()
    }
}
