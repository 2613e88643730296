package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Drives the host-timeout countdown. Every second it posts a
 * `Counting` state with the remaining whole seconds until
 * [endsAtMillis], and resets the state to `Idle` once the timer
 * reaches zero.
 */
internal class LiveKitRoomManagerStartHostTimeoutCountdownClosure(
    private val endsAtMillis: Long,
    private val manager: LiveKitRoomManager,
    private val hostName: String,
    private val hostPic: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // Same truncation as the duration countdown: 2500 ms left shows 2, and an end time
            // already past gives zero or less and stops at once.
            val remainingSec = ((endsAtMillis - System.currentTimeMillis()) / 1000L).toInt()
            if (remainingSec <= 0) {
                manager._hostTimeoutState.value = LiveKitRoomManager.HostTimeoutState.Idle
                return
            }
            // The host name and picture are re-sent with every tick so each Counting value is
            // complete on its own.
            manager._hostTimeoutState.value = LiveKitRoomManager.HostTimeoutState.Counting(
                remainingSec,
                hostName,
                hostPic,
            )
            delay(1000L)
        }
    }
}
