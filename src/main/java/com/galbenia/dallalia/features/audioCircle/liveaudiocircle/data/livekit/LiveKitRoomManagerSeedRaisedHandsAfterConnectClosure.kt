package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Seeds raised hands from participant attributes after a fixed 1500 ms wait following a connect.
 */
internal class LiveKitRoomManagerSeedRaisedHandsAfterConnectClosure(
    private val manager: LiveKitRoomManager,
    private val newRoom: Room
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If a reconnect swaps the room during this wait, the check below skips seeding the old
        // room.
        delay(1500)
        // Only seed if the room this delay was scheduled for is still the active room.
        if (manager.room === newRoom) {
            manager.seedRaisedHandsFromAttributes(newRoom)
        }
    }
}
