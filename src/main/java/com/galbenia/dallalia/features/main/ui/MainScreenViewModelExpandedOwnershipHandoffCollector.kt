/*
 * Reacts to the expanded-screen flag turning false by rebuilding the mini player on a fresh token
 * from the cached lastMiniPlayerInfo. It does this only when the room manager reports both an
 * internal resume and a live connection.
 */
package com.galbenia.dallalia.features.main.ui

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenViewModelExpandedOwnershipHandoffCollector(private val model: MainScreenViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) return
        val info = model.lastMiniPlayerInfo ?: return
        if (model.liveKitRoomManager.wasInternallyResumed && model.liveKitRoomManager.isConnected) {
            Log.d("MainScreenVM", "[MiniPlayer] Expanded screen released a stale-token session — rebuilding on a fresh token")
            model._isMiniPlayerReconnecting.value = true
            model.reconnectMiniPlayer(info)
        }
    }
}
