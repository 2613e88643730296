package com.galbenia.dallalia.features.main.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ConnectionState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Listens for LiveKit connection state changes for the mini player.
 * - Reconnecting: show a loading state on the mini player.
 * - Reconnected: rebuild the mini player session on a fresh token.
 * - Disconnected: clear the mini player.
 */
internal class MainScreenViewModelMiniPlayerLiveKitReconnectCollector(private val model: MainScreenViewModel, private val wasReconnecting: AtomicReference<Boolean?>) :
    FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        when (value) {
            is ConnectionState.Reconnecting -> {
                if (model.lastMiniPlayerInfo != null) {
                    wasReconnecting.set(true)
                    // The flag is still recorded while an expanded circle is active, so the
                    // following Connected can clear it, but the loading state is not shown.
                    if (!model.liveKitRoomManager.expandedCircleActive) {
                        model._isMiniPlayerReconnecting.value = true
                        Log.d("MainScreenVM", "[MiniPlayer] LiveKit reconnecting")
                    }
                }
            }

            is ConnectionState.Connected -> {
                val info = model.lastMiniPlayerInfo
                // A Connected state rebuilds only if it follows a Reconnecting seen while mini
                // player info existed; an initial connect just resets the flags.
                if (wasReconnecting.get() == true && info != null) {
                    // Only rebuild the session when no expanded circle screen is active.
                    if (!model.liveKitRoomManager.expandedCircleActive) {
                        wasReconnecting.set(false)
                        Log.d("MainScreenVM", "[MiniPlayer] LiveKit reconnected — rebuilding on a fresh token")
                        // Show the loading state while the player rebuilds.
                        model._isMiniPlayerReconnecting.value = true
                        // Launched in viewModelScope rather than awaited here, so collection of
                        // further connection states is not blocked by the rebuild.
                        model.viewModelScope.launch { model.reconnectMiniPlayer(info) }
                    } else {
                        // Expanded screen is active — just clear flags, no rebuild.
                        wasReconnecting.set(false)
                        model._isMiniPlayerReconnecting.value = false
                    }
                } else {
                    wasReconnecting.set(false)
                    model._isMiniPlayerReconnecting.value = false
                }
            }

            is ConnectionState.Disconnected -> {
                // Every flag is reset, so a later network recovery or reconnect cannot revive a
                // player the room has dropped.
                wasReconnecting.set(false)
                model._isMiniPlayerReconnecting.value = false
                // Clear the mini player and do NOT auto-rejoin.
                model.lastMiniPlayerInfo = null
                model.miniPlayerNetworkWasLost = false
                Log.d("MainScreenVM", "[MiniPlayer] Room disconnected — mini player cleared, no auto-rejoin")
            }

            else -> return
        }
    }
}
