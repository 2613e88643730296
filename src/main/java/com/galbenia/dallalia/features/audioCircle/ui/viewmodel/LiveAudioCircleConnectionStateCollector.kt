package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ConnectionState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Collects LiveKit [ConnectionState] changes from the room manager and drives
 * the UI state and reconnect handling accordingly.
 */
internal class LiveAudioCircleConnectionStateCollector(private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<ConnectionState> {
    /**
     * Each branch only updates state or launches work on viewModelScope, so the collector returns
     * quickly and later state changes are not held up.
     */
    override suspend fun emit(state: ConnectionState) {
        when (state) {
            is ConnectionState.Connected -> {
                // LiveKit connected — cancel reconnect timeout and mark connected
                viewModel.cancelReconnectTimeout()
                // Read before the update so the flag survives the copy; the branches below need to
                // know a reconnect was underway.
                val wasReconnecting = viewModel._uiState.value.isReconnecting
                viewModel._uiState.update { it.copy(isConnected = true, isConnecting = false, connectionError = null, isReconnecting = wasReconnecting) }
                viewModel.fetchChatHistory()
                viewModel.fetchCounts()
                viewModel.syncRoleStateFromBackend(true)

                // The reconnect-in-progress check keeps this from stacking a second
                // attemptReconnect on one already running.
                if (viewModel.liveKitRoomManager.wasInternallyResumed && !viewModel.isReconnectInProgress) {
                    // The session was resumed internally on the old token, so force an
                    // explicit reconnect with a fresh token.
                    Log.d("LiveAudioCircleVM", "Session runs on an internally-resumed (old) token — forcing fresh-token reconnect")
                    viewModel.viewModelScope.launch {
                        viewModel.attemptReconnect("self-heal-token-refresh", true)
                    }
                } else if (wasReconnecting && !viewModel.isReconnectInProgress) {
                    // Reconnect finished without attemptReconnect: refresh the token, apply
                    // the role from it if the refresh succeeded, and clear the reconnecting flag.
                    viewModel.viewModelScope.launch {
                        // If the refresh fails, the role is left as it was, but isReconnecting is
                        // still cleared below so the UI does not stay stuck.
                        val tokenRefreshed = viewModel.fetchFreshToken()
                        if (tokenRefreshed) {
                            viewModel.applyRoleFromCurrentToken()
                        }
                        viewModel._uiState.update { it.copy(isReconnecting = false) }
                    }
                }
            }

            is ConnectionState.Connecting -> {
                viewModel._uiState.update { it.copy(isConnecting = true) }
            }

            is ConnectionState.Reconnecting -> {
                // LiveKit is retrying internally; replace that with a fresh-token reconnect.
                Log.d("LiveAudioCircleVM", "LiveKit is reconnecting — overriding internal retry with fresh-token reconnect")
                // The flag is set before the timeout starts, so a Disconnected that arrives during
                // the retry takes the wait branch instead of starting another reconnect.
                viewModel._uiState.update { it.copy(isReconnecting = true) }
                viewModel.startReconnectTimeout()
                // Reconnecting can be emitted more than once; only the first starts an attempt
                // while one is running.
                if (!viewModel.isReconnectInProgress) {
                    viewModel.viewModelScope.launch {
                        viewModel.attemptReconnect("livekit-reconnecting", true)
                    }
                }
            }

            is ConnectionState.Disconnected -> {
                // One snapshot is used for every check below, so all exits are decided against the
                // same state.
                val currentState = viewModel._uiState.value
                Log.d("LiveAudioCircleVM", "ConnectionState.Disconnected: isDisconnecting=${currentState.isDisconnecting}, showRemovedDialog=${currentState.showRemovedFromCircleDialog}, showEndedDialog=${currentState.showCircleEndedDialog}, isReconnecting=${currentState.isReconnecting}, isConnected=${currentState.isConnected}")

                // The user already initiated a disconnect (leave/end room) — don't reconnect.
                if (currentState.isDisconnecting) {
                    viewModel._uiState.update { s -> s.copy(isConnecting = false, isConnected = false) }
                    return
                }

                // Disconnected by the room manager (kick/end room) — don't reconnect.
                if (viewModel.liveKitRoomManager.wasForceDisconnected) {
                    Log.d("LiveAudioCircleVM", "Force-disconnected by LKR (kick/end-room) — skipping reconnect")
                    viewModel._uiState.update { s -> s.copy(isConnecting = false, isConnected = false) }
                    return
                }

                // A removed-from-circle or circle-ended dialog is showing — leave it to the dialog.
                if (currentState.showRemovedFromCircleDialog) {
                    viewModel._uiState.update { s -> s.copy(isConnecting = false, isConnected = false) }
                    return
                }
                if (currentState.showCircleEndedDialog) {
                    viewModel._uiState.update { s -> s.copy(isConnecting = false, isConnected = false) }
                    return
                }

                // Already reconnecting — wait for the timeout or network recovery.
                if (currentState.isReconnecting) {
                    Log.d("LiveAudioCircleVM", "Disconnected while reconnecting — waiting for timeout or network recovery")
                    viewModel._uiState.update { it.copy(isConnecting = false, isConnected = false) }
                    return
                }

                // Only a drop from a fully connected session reconnects. A failure during the
                // first connect just resets the flags.
                if (currentState.isConnected) {
                    Log.d("LiveAudioCircleVM", "Unexpected disconnect — attempting auto-reconnect")
                    viewModel.viewModelScope.launch(block = LiveAudioCircleUnexpectedDisconnectReconnect(viewModel))
                } else {
                    // Disconnected before being fully connected — just reset
                    viewModel._uiState.update { it.copy(isConnecting = false, isConnected = false) }
                }
            }

            is ConnectionState.Error -> {
                // Clear mini player info on connection error
                viewModel.liveKitRoomManager.clearMiniPlayerInfo()
                viewModel._uiState.update {
                    it.copy(
                        connectionError = state.message,
                        isConnecting = false,
                        isConnected = false
                    )
                }
            }
        }
    }
}
