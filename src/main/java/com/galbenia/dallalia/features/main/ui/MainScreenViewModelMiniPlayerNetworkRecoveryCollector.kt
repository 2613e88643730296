/*
 * Tracks network loss and recovery for the mini player. A loss is recorded only while a mini
 * player info is cached. On recovery the flag is cleared first. A reconnect with the cached info
 * then starts only if no expanded circle screen is active and the room manager is not connected.
 */
package com.galbenia.dallalia.features.main.ui

import android.util.Log
import com.galbenia.dallalia.core.network.NetworkStatus
import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenViewModelMiniPlayerNetworkRecoveryCollector(private val model: MainScreenViewModel) :
    FlowCollector<NetworkStatus> {
    override suspend fun emit(value: NetworkStatus) {
        when (value) {
            NetworkStatus.Unavailable -> {
                if (model.lastMiniPlayerInfo != null) {
                    model.miniPlayerNetworkWasLost = true
                    Log.d("MainScreenVM", "[MiniPlayer] Network lost")
                }
            }

            NetworkStatus.Available -> {
                if (model.miniPlayerNetworkWasLost) {
                    // The flag is cleared before the early returns, so a recovery seen during an
                    // expanded screen does not start a reconnect on a later Available.
                    model.miniPlayerNetworkWasLost = false
                    // Never reconnect while an expanded circle screen is active.
                    if (model.liveKitRoomManager.expandedCircleActive) return
                    val info = model.lastMiniPlayerInfo ?: return

                    if (!model.liveKitRoomManager.isConnected) {
                        Log.d("MainScreenVM", "[MiniPlayer] Network recovered — reconnecting")
                        model._isMiniPlayerReconnecting.value = true
                        model.reconnectMiniPlayer(info)
                    }
                }
            }
        }
    }
}
